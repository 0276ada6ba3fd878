// Stand-in for the Baidu Map SDK's overlay description, as given to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
