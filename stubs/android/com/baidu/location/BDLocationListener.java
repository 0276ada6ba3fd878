// Stand-in for the Baidu Location SDK's listener: receives each fix LocationClient hands on.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
