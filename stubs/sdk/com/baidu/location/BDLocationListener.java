package com.baidu.location;

/** Stand-in for Baidu location's listener of fixes. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
