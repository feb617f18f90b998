/*
 * Stand-in for the Baidu map SDK's search service (reverse geocoding), written from this
 * project's callers; only the members the project calls.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
