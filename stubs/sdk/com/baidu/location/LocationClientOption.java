package com.baidu.location;

/** Stand-in for Baidu location's request options. The stand-in's fix doesn't depend on them. */
public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Ignored, so each start() brings one fix, whereas Baidu's client locates again every span of
	 * 1000 ms or more.
	 */
	public void setScanSpan(int scanSpanMillis) {
	}
}
