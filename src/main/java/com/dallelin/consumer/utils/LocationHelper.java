/*
 * Wraps the Baidu location client and forwards each fix to a caller's Handler. The constructor
 * registers a LocationReceiver on a client built from the application context; start() configures
 * and starts requests and stop() ends them. Every location callback posts one message with what
 * 200. That message carries arg1 0 and a LocationItem under "locationitem", or arg1 -1 and an
 * empty bundle when the location is null. POI callbacks are only logged.
 */
package com.dallelin.consumer.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
	private Handler handler;

	private LocationClient locationClient = null;

	private LocationReceiver locationListener = new LocationReceiver();

	public LocationHelper(Context context, Handler handler) {
		this.locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		this.handler = handler;
	}

	public final void start() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(500);
		// Options are applied before start so the first request already uses them.
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public final void stop() {
		locationClient.stop();
	}

	private final class LocationReceiver implements BDLocationListener {
		private LocationReceiver() {
		}

		public final void onReceiveLocation(BDLocation location) {
			Logger.logDebug("loc onReceiveLocation location" + location);
			// A new message is built per callback, and the handler processes it on its own
			// Looper's thread.
			Message msg = new Message();
			msg.arg1 = 0;
			msg.what = 200;
			Bundle bundle = new Bundle();
			if (location == null) {
				msg.arg1 = -1;
				msg.setData(bundle);
				handler.sendMessage(msg);
			} else {
				// sb only feeds the debug log; the caller sees just the fields copied into li.
				LocationItem li = new LocationItem();
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				// Time, type code and radius reach li as strings built by appending "".
				li.time = location.getTime()+"";
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				li.errorCode = location.getLocType()+"";
				Logger.logDebug("location.getLocType() =" + location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				li.latitude = location.getLatitude();
				Logger.logDebug("location.getLatitude() =" + location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				li.longitude = location.getLongitude();
				Logger.logDebug("location.getLongitude() =" + location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				li.radius = location.getRadius()+"";
				Logger.logDebug("location.getRadius() =" + location.getRadius());
				// Type code 61 adds speed and satellite count to the log only. Code 161 also fills
				// province, city, district and address in li, which are not set here for any other
				// code.
				if (location.getLocType() == 61) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == 161) {
					sb.append("\n省");
					Logger.logDebug("location.getProvince()=" + location.getProvince());
					sb.append(location.getProvince());
					li.province=location.getProvince();
					sb.append("\n市");
					sb.append(location.getCity());
					li.city=location.getCity();
					Logger.logDebug("location.getCity()=" + location.getCity());
					sb.append("\n区/县");
					sb.append(location.getDistrict());
					li.district=location.getDistrict();
					Logger.logDebug("location.getDistrict()=" + location.getDistrict());
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					li.address=location.getAddrStr();
					Logger.logDebug("location.getAddrStr()=" + location.getAddrStr());
				}
				sb.append("\nsdk version : ");
				sb.append(locationClient.getVersion());
				Logger.logDebug("loc =" + sb.toString());
				// The item travels as a Serializable, so LocationItem has to implement it.
				bundle.putSerializable("locationitem", li);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}

		/**
		 * POI results are formatted for the debug log only; nothing reaches the handler, and a
		 * null result is ignored.
		 */
		public final void onReceivePoi(BDLocation poiLocation) {
			Logger.logDebug("loc onReceivePoi location" + poiLocation);
			if (poiLocation == null) {
				return;
			}
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(poiLocation.getTime());
			sb.append("\nerror code : ");
			sb.append(poiLocation.getLocType());
			sb.append("\nlatitude : ");
			sb.append(poiLocation.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(poiLocation.getLongitude());
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			if (poiLocation.getLocType() == 161) {
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			}
			if (poiLocation.hasPoi()) {
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			} else {
				sb.append("noPoi information");
			}
			Logger.logDebug("loc2=" + sb.toString());
		}
	}
}
