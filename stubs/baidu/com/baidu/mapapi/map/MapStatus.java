/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	/** The map centre. */
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
