/*
 * Stand-in for the Baidu map SDK's search service (reverse geocoding), written from this
 * project's callers; only the members the project calls.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error = ERRORNO.NO_ERROR;

	public enum ERRORNO {
		NO_ERROR
	}
}
