package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for Baidu location's fix: a network fix (type 161) with its address. */
public class BDLocation {
	/** Type of a network fix with an address. */
	private static final int TypeNetWorkLocation = 161;

	/**
	 * This is set once, when the fix is built, so every delivery repeats the time of setFix,
	 * whereas Baidu gives each fix its own time.
	 */
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;
	private final String address;

	BDLocation(double latitude, double longitude, String province, String city, String district, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return TypeNetWorkLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The fix's accuracy in metres: the setting gives an exact point. */
	public float getRadius() {
		return 0f;
	}

	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return address;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude + " " + address;
	}
}
