package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

/** Stand-in for the JPush SDK's download folders, all inside the app's own storage. */
public final class PathUtil {
	public static String getPrivateDir(Context context) {
		return new File(context.getFilesDir(), "push").getPath();
	}

	public static String getPublicDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		return new File(dir != null ? dir : context.getFilesDir(), "push").getPath();
	}

	public static String getCustomDir(Context context, String path) {
		return new File(context.getFilesDir(), "push_custom").getPath();
	}
}
