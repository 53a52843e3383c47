package com.dallelin.consumer.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dallelin.consumer.R;

/**
 * <pre>
 * General Logger
 * 
 * Feature: 	Print log only while debug is true.
 * 
 * Usage : 	If you want print log, just set the static variable debug=true,
 * 				else debug=false.
 * 
 * </pre>
 * 
 */
public final class Logger {

	private static final String TAG = "acmeapp";
	/**
	 * Global switches read on every call. debug gates the log output, the exception traces and the
	 * crash toast.
	 */
	public static  boolean debug = false;
	public static  boolean verbose = false;

	public static void logDebug(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * A null context skips the toast. Unlike the log methods, this ignores the debug flag.
	 */
	public static void showToast(Context context,String msg,int duration) {
		if (context != null) {
			Toast.makeText(context, msg, duration).show();
		}
	}

	public static void showSelectPlatToast(Context context) {
		if (context != null) {
			Toast.makeText(context, context.getString(R.string.select_one_plat_at_least), Toast.LENGTH_SHORT).show();
		}
	}

	public static void logDebugWithTag(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Stack traces print only while debug is true; otherwise the exception is dropped.
	 */
	public static void logException(Exception exeption) {
		if (debug) {
			exeption.printStackTrace();
		}
	}
}
