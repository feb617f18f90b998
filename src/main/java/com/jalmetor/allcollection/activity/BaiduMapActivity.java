/*
 * Shows a Baidu map with the device location layer and centers it on the first usable location
 * fix. setBaiduMap configures the map (normal type, no overlook gesture, no zoom buttons, zoom
 * 16). It then starts a LocationClient that reports every second to MyLocationListenner. Only the
 * first accepted fix changes the map, and later fixes are ignored. onDestroy stops the client and
 * destroys the map view.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.jalmetor.allcollection.R;

/**
 * 显示当前定位位置的地图页面
 */
public class BaiduMapActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The four coordinate strings hold the first accepted fix as text and are written once by the
	 * listener.
	 */
	private String latitude;//当前位置纬度
	private String latitudeDingwei;
	private LatLng llDingwei;
	private String longitude;//当前位置经度
	private String longitudeDingwei;
	private Context mContext;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private InfoWindow mInfoWindow;
	// 定位相关
	LocationClient mLocClient;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	/**
	 * Cleared by the first accepted fix, so the map is set and centered only once even though
	 * reports keep arriving.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	public MyLocationListenner myListener = new MyLocationListenner();
	InfoWindow.OnInfoWindowClickListener listener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_baidumap);
		mContext = this;

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		setBaiduMap();
	}

	private void setBaiduMap() {
		SDKInitializer.initialize(getApplicationContext());
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		//普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		//禁用俯视手势，比如3D地图查看
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		//关闭缩放按钮
		mMapView.showZoomControls(false);
		//设置地图缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.setMapStatus(msu);
		// 开启定位图层
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Turns GPS on, uses Baidu bd09ll latitude/longitude, and sets a 1000 ms scan span so the
        // client reports repeatedly rather than once.
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null){
				return;
			}
			// Only GPS, network, offline and cache fixes are used. Any other type returns early,
			// so isFirstLoc stays true and the next report gets another chance.
			int locType = location.getLocType();
			if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
					&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
				return;
			}
			if (isFirstLoc) {//如果是第一次定位
				isFirstLoc = false;
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				//设置定位数据
				mBaiduMap.setMyLocationData(locData);
				//定义经纬度
				llDingwei=new LatLng(location.getLatitude(), location.getLongitude());
				// 更新位置到经纬度
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llDingwei);
				// Moves the map center to the fix; the zoom set in setBaiduMap is left as is.
				mBaiduMap.animateMapStatus(u);
				longitude=String.valueOf(location.getLongitude());
				latitude=String.valueOf(location.getLatitude());

				longitudeDingwei=String.valueOf(location.getLongitude());
				latitudeDingwei=String.valueOf(location.getLatitude());
			}
		}

		/**
		 * Empty; only onReceiveLocation is acted on here.
		 */
		public void onReceivePoi(BDLocation poiLocation) {}
	}


	@Override
	protected void onDestroy() {
		// 退出时停止定位并销毁地图
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

}
