/*
 * Map screen. It shows the place name, centers a Baidu map at zoom 16 on the lat and lng extras,
 * and forwards resume, pause and destroy to the MapView.
 */
package com.jalmetor.allcollection.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jalmetor.allcollection.R;

/**
 * 显示地点：place 地名，lat/lng 坐标（double 或字符串）
 */
public class ShowLocationActivity extends BaseActivity {

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_show_location);

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_place = (TextView) findViewById(R.id.tv_place);
		tv_place.setText(getIntent().getStringExtra("place"));

		mMapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap map = mMapView.getMap();
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				// String.valueOf lets both double and String extras parse. A missing value becomes
				// "null", and the resulting NumberFormatException is caught, leaving the map at
				// its default center.
				double lat = Double.parseDouble(String.valueOf(extras.get("lat")));
				double lng = Double.parseDouble(String.valueOf(extras.get("lng")));
				map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
