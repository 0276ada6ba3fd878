// Stand-in for the Baidu Map SDK's camera change, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * The status after this change. Fitting bounds centres on them and keeps the zoom level, as
     * the stand-in map has no screen size to fit to.
     */
    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus(bounds.getCenter(), current == null ? 0 : current.zoom);
    }
}
