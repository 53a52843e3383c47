package cn.jpush.android.util;

/** Stand-in for the JPush SDK's file name helper. */
public final class FileNameUtil {
	/** The suffix of the address's last path part, with its dot; "" when it has none. */
	public static String getSuffix(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0)
			name = name.substring(0, query);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}
}
