// Stand-in for the Baidu Location SDK's fix: a position LocationClient took from Android's
// LocationManager, with the address Android's Geocoder gives for it (null when it gives none).
package com.baidu.location;

public class BDLocation {

    double latitude;
    double longitude;
    float radius;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy in metres.
     */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
