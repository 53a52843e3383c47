package cn.jpush.android.util;

import android.content.Context;

import org.json.JSONArray;

/**
 * Stand-in for the JPush SDK's cache of records to report. No push SDK runs to record anything,
 * so the cache is empty.
 */
public final class CacheUtil {
	public static JSONArray load(Context context) {
		return new JSONArray();
	}
}
