/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class MyLocationConfiguration {

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Bitmap customMarker) {
	}

	public enum LocationMode {
		NORMAL
	}
}
