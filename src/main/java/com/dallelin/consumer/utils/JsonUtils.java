/*
 * Reads fields from org.json objects and arrays without throwing. Each getter first handles a null
 * container, then calls the matching opt* lookup with a fixed fallback, so callers can chain
 * lookups on a reply that may be partial or malformed.
 */
package com.dallelin.consumer.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON getters: a missing key, a JSON null or a null object gives "", 0, 0.0 or null.
 */
public final class JsonUtils {
	public static String getString(JSONObject o, String key) {
		// isNull is true both for a missing key and for a JSON null, so neither case returns the
		// text "null".
		if (o == null || o.isNull(key)) {
			return "";
		}
		return o.optString(key, "");
	}

	public static int getInt(JSONObject o, String key) {
		return o == null ? 0 : o.optInt(key, 0);
	}

	public static double getDouble(JSONObject o, String key) {
		if (o == null) {
			return 0.0;
		}
		double d = o.optDouble(key, 0.0);
		// A NaN from optDouble is turned into 0.0, so callers never receive NaN.
		return Double.isNaN(d) ? 0.0 : d;
	}

	/** Null when the array is missing: a list reply without "result" failed. */
	public static JSONArray getJsonArray(JSONObject o, String key) {
		return o == null ? null : o.optJSONArray(key);
	}

	/** An empty array when missing, for the nested lists that callers walk at once. */
	public static JSONArray getJSONArray(JSONObject o, String key) {
		JSONArray array = getJsonArray(o, key);
		return array == null ? new JSONArray() : array;
	}

	public static JSONObject getJSONObject(JSONArray a, int index) {
		return a == null ? null : a.optJSONObject(index);
	}

	public static JSONObject getJSONObject(JSONObject o, String key) {
		return o == null ? null : o.optJSONObject(key);
	}

	public static JSONObject parseJsonObject(String s) {
		if (s == null) {
			return null;
		}
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			return null;
		}
	}
}
