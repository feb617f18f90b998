/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A new centre, a new zoom, or both; what it leaves null stays as it was.
 */
public class MapStatusUpdate {

	private final LatLng mTarget;
	private final Float mZoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		mTarget = target;
		mZoom = zoom;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(mTarget != null ? mTarget : status.target, mZoom != null ? mZoom : status.zoom);
	}
}
