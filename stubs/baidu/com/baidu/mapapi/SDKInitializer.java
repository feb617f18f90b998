/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** Nothing to set up in the stand-in. */
	public static void initialize(Context context) {
	}
}
