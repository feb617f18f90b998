/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * A linear mapping between points on the map view and coordinates: the view's centre is the
 * map status target, and one pixel spans 360 / (256 * 2^zoom) degrees.
 */
public class Projection {

	private final BaiduMap mMap;
	private final MapView mMapView;

	Projection(BaiduMap map, MapView mapView) {
		mMap = map;
		mMapView = mapView;
	}

	public LatLng fromScreenLocation(Point point) {
		MapStatus status = mMap.getMapStatus();
		double degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
		double lat = status.target.latitude - (point.y - mMapView.getHeight() / 2) * degreesPerPixel;
		double lng = status.target.longitude + (point.x - mMapView.getWidth() / 2) * degreesPerPixel;
		return new LatLng(lat, lng);
	}
}
