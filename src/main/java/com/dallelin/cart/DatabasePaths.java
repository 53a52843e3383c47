package com.dallelin.cart;

import android.os.Environment;

public final class DatabasePaths {
	/**
	 * With the usual data directory "/data", this yields
	 * /data/data/com.dallelin.consumer/databases.
	 */
	public static final String databasePath = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.dallelin.consumer/databases";
}
