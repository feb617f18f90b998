/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}
}
