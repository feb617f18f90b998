/*
 * Stand-in for the Baidu location SDK (a device), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
