/*
 * Stand-in for the Baidu location SDK (a device), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final double mLatitude;
	private final double mLongitude;
	private final float mRadius;

	BDLocation(double latitude, double longitude, float radius) {
		mLatitude = latitude;
		mLongitude = longitude;
		mRadius = radius;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/** The stand-in's fixes come from the setting, reported as GPS fixes. */
	public int getLocType() {
		return TypeGpsLocation;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return mRadius;
	}
}
