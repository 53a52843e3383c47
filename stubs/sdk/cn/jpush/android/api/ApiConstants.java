package cn.jpush.android.api;

/** Stand-in for the JPush SDK's API state: the result code of the last tag/alias request. */
public final class ApiConstants {
	public static int resultCode;
}
