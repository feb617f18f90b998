/*
 * Picks a location on a map: a single location fix centers the map, and every time the map stops
 * moving, the screen point at its center is converted to coordinates and reverse-geocoded into an
 * address shown in mLocationTv. Tapping the address returns address, lat and lng through
 * setResult. Each geocode result also sets the result, so leaving with back still returns the
 * latest address. Geocoding after a pan only runs once the map has loaded (mProjection,
 * mMapCenterP) and a fix has set mInitedPoint.
 */
package com.jalmetor.allcollection.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalmetor.allcollection.R;

/**
 * 地图选点
 */
public class LocationMapActivity extends BaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	
	/**
	 * mProjection and mMapCenterP are filled in onMapLoaded; isMapLoaded guards their use after
	 * panning.
	 */
	private Projection mProjection;
	private Point mMapCenterP;
	private boolean isMapLoaded = false;
	/**
	 * Set by the first accepted location fix.
	 */
	private LatLng mInitedPoint;
	
	private LocationClient mLocationClient;
	private GeoCoder mSearch; // 地址编码搜索
	private TextView mLocationTv;
	/**
	 * Placeholder text; the click handler compares the label with it to tell whether an address is
	 * ready.
	 */
	public final static String STR_LOCATING = "定位中...";
	
	/**
	 * The center coordinate last sent for reverse geocoding, later copied into the result intents.
	 */
	private LatLng mCurrentPoint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationpick);
		
		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLocationTv = (TextView) findViewById(R.id.tv_locationpick_realloc);
		mLocationTv.setText(STR_LOCATING);
		mLocationTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String locationStr = mLocationTv.getText().toString();
				// Taps are ignored while the placeholder shows; mCurrentPoint is always set before
				// geocoding, so it is present once an address appears.
				if ( !locationStr.equals(STR_LOCATING) ) {
					Intent intent = new Intent();
					intent.putExtra("address", locationStr);
					intent.putExtra("lat", mCurrentPoint.latitude);
					intent.putExtra("lng", mCurrentPoint.longitude);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		mMapView = (MapView) findViewById(R.id.mapv_locationpick);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				isMapLoaded = true;
				mProjection = mBaiduMap.getProjection();

				int[] locations = new int[2];
		        mMapView.getLocationOnScreen(locations);
		        int xMap = locations[0];
		        int wMap = mMapView.getWidth();
		        int hMap = mMapView.getHeight();
		        // With the view at x 0, width 1080 and height 1600, the center becomes (540, 800).
		        int xCenter = (xMap + wMap) / 2;
		        int yCenter = hMap / 2;
		        mMapCenterP = new Point(xCenter, yCenter);
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				// The placeholder shows while the map moves, which blocks the tap until the new
				// address arrives.
				mLocationTv.setText(STR_LOCATING);
			}
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				if (!isMapLoaded) return;
				// Panning before the first fix does nothing.
				if (mInitedPoint == null) return;
				
				mCurrentPoint = mProjection.fromScreenLocation(mMapCenterP);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mCurrentPoint));
			}
			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
		
		// Left null until the first fix arrives, so panning does not trigger geocoding before
		// then.
		mInitedPoint = null;

		// 定位
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());
		initLocation();
		mLocationClient.start();

		// 地址编码系统初始化
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new MyGeoResultListener());
	}
	
	/* 定位参数 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// Uses both GPS and network; the bd09ll coordinate type matches the LatLng values used on
		// the map.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // GPS和网络
		option.setCoorType("bd09ll");
		// A scan span of 0 asks for one fix instead of periodic updates.
		option.setScanSpan(0); // 只定位一次
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);

		mLocationClient.setLocOption(option);
	}

	/* 定位监听 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) return;
			int locType = location.getLocType();
			// Only GPS, network, offline and cache fixes are accepted; any other type is ignored.
			if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
					&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
				return;
			}
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			mInitedPoint = new LatLng(lat, lng);
			
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mInitedPoint);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			// The client stops after the first accepted fix.
			mLocationClient.stop();
			
			// If the map has not loaded yet, nothing is geocoded here, and the address waits for
			// onMapStatusChangeFinish.
			if (mProjection != null) {
				mCurrentPoint = mProjection.fromScreenLocation(mMapCenterP);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mCurrentPoint));
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the location client, the map view and the geocoder together.
		mLocationClient.stop();
		mMapView.onDestroy();
		mSearch.destroy();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle call to the MapView.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	/**
	 * 获取地址编码的搜索结果
	 */
	public class MyGeoResultListener implements OnGetGeoCoderResultListener {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult aGeoCodeResult) {
			// Forward geocoding is never requested, so this handler only checks the result and
			// returns.
			if (aGeoCodeResult == null) {
				return;
			}
			if (aGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			}
		}
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult aReverseGeoCodeResult) {
			if (aReverseGeoCodeResult == null) {
				return;
			}
			if (aReverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
			}
			
			String detail = aReverseGeoCodeResult.getAddress();
			mLocationTv.setText(detail);
			// The result is set on every address, so backing out still returns the last address
			// shown.
			setResult(RESULT_OK, new Intent().putExtra("address", detail)
					.putExtra("lat", mCurrentPoint.latitude).putExtra("lng", mCurrentPoint.longitude));
		}
	}
}
