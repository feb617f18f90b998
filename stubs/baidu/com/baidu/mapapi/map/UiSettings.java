/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

public class UiSettings {

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}
}
