/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps the map status and my-location data. A status change tells the status listener
 * (start, change, finish) at once when the map is loaded, otherwise right after it loads.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mMapView;
	private final UiSettings mUiSettings = new UiSettings();
	/** Before any update the map shows Beijing. */
	private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	private MyLocationData mLocationData;
	private OnMapLoadedCallback mLoadedCallback;
	private OnMapStatusChangeListener mStatusListener;
	private boolean mLoaded;
	private boolean mChangePending;

	BaiduMap(MapView mapView) {
		mMapView = mapView;
	}

	public void setMapType(int type) {
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mLoadedCallback = callback;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mStatusListener = listener;
	}

	public Projection getProjection() {
		return new Projection(this, mMapView);
	}

	void onLoaded() {
		mLoaded = true;
		if (mLoadedCallback != null) {
			mLoadedCallback.onMapLoaded();
		}
		if (mChangePending) {
			mChangePending = false;
			notifyStatusChange();
		}
	}

	private void changeStatus(MapStatusUpdate update) {
		mMapStatus = update.applyTo(mMapStatus);
		if (mLoaded) {
			notifyStatusChange();
		} else {
			mChangePending = true;
		}
	}

	private void notifyStatusChange() {
		if (mStatusListener == null) {
			return;
		}
		mStatusListener.onMapStatusChangeStart(mMapStatus);
		mStatusListener.onMapStatusChange(mMapStatus);
		mStatusListener.onMapStatusChangeFinish(mMapStatus);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
