package cn.jpush.android.util;

import android.util.Log;

/**
 * Stand-in for the JPush SDK's logger. The calls' arguments were stripped from the bundled code,
 * so only {@link #log} has a message to write.
 */
public final class Logger {
	public static void verbose() {
	}

	public static void debug() {
	}

	public static void info() {
	}

	public static void warn() {
	}

	public static void error() {
	}

	public static void printError() {
	}

	public static void logException() {
	}

	public static void logIoException() {
	}

	public static void logDownloadException() {
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
