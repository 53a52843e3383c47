package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client: there is no location device or service here. Each
 * start() delivers one fix on the main thread: the one that a test or try has set with
 * {@link #setFix}, or with none, a failed fix (a null location).
 */
public class LocationClient {
	private static BDLocation fix;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation location = fix;
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
				listener.onReceiveLocation(location);
		}
	};

	public LocationClient(Context context) {
	}

	/**
	 * For tests and tries: the fix that clients report from now on (a network fix, type 161, at
	 * that point and address).
	 */
	public static void setFix(double latitude, double longitude, String province, String city, String district,
			String address) {
		fix = new BDLocation(latitude, longitude, province, city, district, address);
	}

	/** For tests and tries: clients report failed fixes from now on. */
	public static void clearFix() {
		fix = null;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		mainHandler.post(deliver);
	}

	/** Drops a fix not yet delivered. */
	public void stop() {
		mainHandler.removeCallbacks(deliver);
	}

	/**
	 * Baidu's client gives its SDK version here, but this stub always gives a fixed text.
	 */
	public String getVersion() {
		return "stand-in";
	}
}
