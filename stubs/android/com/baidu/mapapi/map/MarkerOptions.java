// Stand-in for the Baidu Map SDK's marker description.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only position, title and icon; Baidu's also sets anchor, zIndex, draggable.
 */
public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
