package cn.jpush.android.report;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's store of reports that failed to go out. There is no statistics
 * server to resend them to, so they are dropped.
 */
public final class ErrorReporter {
	public static void report(Context context, String target, String content) {
	}
}
