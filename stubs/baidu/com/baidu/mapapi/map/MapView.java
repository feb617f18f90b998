/*
 * Stand-in for the Baidu map SDK (a renderer), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain coloured area. The map counts as loaded after the view's first layout.
 */
public class MapView extends View {

	private final BaiduMap mMap = new BaiduMap(this);
	private boolean mLaidOut;

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!mLaidOut) {
			mLaidOut = true;
			post(new Runnable() {
				@Override
				public void run() {
					mMap.onLoaded();
				}
			});
		}
	}
}
