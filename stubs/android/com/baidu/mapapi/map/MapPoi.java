// Stand-in for the Baidu Map SDK's point of interest, passed to OnMapClickListener.onMapPoiClick.
// The stand-in map has no points of interest, so none is ever made.
package com.baidu.mapapi.map;

public class MapPoi {
}
