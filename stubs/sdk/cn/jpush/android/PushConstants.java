package cn.jpush.android;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's globals: the context its reports use. The SDK's init would set
 * them; the app never calls it, so they stay null.
 */
public final class PushConstants {
	public static Context appContext;
	public static Context reportSource;
}
