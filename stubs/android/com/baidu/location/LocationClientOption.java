// Stand-in for the Baidu Location SDK's options. The stand-in client keeps them; the device's own
// last known position is used whatever they say.
package com.baidu.location;

public class LocationClientOption {

    LocationMode locationMode;
    boolean isNeedAddress;
    String coorType;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
