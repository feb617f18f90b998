/*
 * Stand-in for the Baidu map SDK's search service (reverse geocoding), written from this
 * project's callers; only the members the project calls.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Answers a reverse geocode on the main looper with an address made from the coordinates,
 * e.g. "纬度39.915000 经度116.404000". After destroy() nothing more is answered.
 */
public class GeoCoder {

	private OnGetGeoCoderResultListener mListener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng point = option.mLocation;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
				String.format(Locale.US, "纬度%.6f 经度%.6f", point.latitude, point.longitude));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
