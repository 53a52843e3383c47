/*
 * Static read and write helpers over one SharedPreferences file, "SSWinePref". The getters pass
 * mode 0, which equals Context.MODE_PRIVATE, so all four methods use the same private file. The
 * writers use commit, which saves synchronously before returning.
 */
package com.dallelin.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
	// SharedPreferences 文件名
	public static final String SP_FILE_PREFS = "SSWinePref";
	
	/**
	 * Returns def when the key is absent. A key stored under another type throws
	 * ClassCastException.
	 */
	public static boolean getBoolean2(Context context, String key, boolean def) {
		SharedPreferences prefs = context.getSharedPreferences(SP_FILE_PREFS,
				0);
		boolean flag = prefs.getBoolean(key, def);
		return flag;
	}
	
	// Activity 之间存取 SharedPreference
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(SP_FILE_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}

	public static String getString2(Context context, String key, String def) {
		SharedPreferences prefs = context.getSharedPreferences(SP_FILE_PREFS,
				0);
		return prefs.getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(SP_FILE_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, value);
		ed.commit();
	}
}
