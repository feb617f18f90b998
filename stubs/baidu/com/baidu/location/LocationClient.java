/*
 * Stand-in for the Baidu location SDK (a device), written from this project's callers;
 * only the members the project calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports one fix to the registered listeners, posted on the main looper, unless
 * stop() comes first. The fix is the Java system property "allcollection.location",
 * "lat,lng" in degrees (e.g. "31.2304,121.4737"); unset, Beijing.
 */
public class LocationClient {

	private static final String SETTING = "allcollection.location";
	private static final String DEFAULT_LOCATION = "39.915,116.404";

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		mStarted = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted) {
					return;
				}
				String[] latLng = System.getProperty(SETTING, DEFAULT_LOCATION).split(",");
				BDLocation location = new BDLocation(Double.parseDouble(latLng[0].trim()),
						Double.parseDouble(latLng[1].trim()), 10f);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
