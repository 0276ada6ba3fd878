// Stand-in for the Baidu Map SDK's map controller. Nothing is drawn: it keeps the overlays,
// camera status, location layer and click listener it is given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private int mapType;
    private OnMapClickListener onMapClickListener;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        overlays.clear();
    }

    /**
     * No info window is ever shown by the stand-in.
     */
    public void hideInfoWindow() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
