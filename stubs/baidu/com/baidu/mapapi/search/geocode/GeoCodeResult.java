/*
 * Stand-in for the Baidu map SDK's search service (reverse geocoding), written from this
 * project's callers; only the members the project calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
