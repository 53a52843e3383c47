package cn.sharesdk.framework.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Stand-in for ShareSDK's resource look-up by name, in the app's own R classes. Names are matched
 * without regard to case (platform names are capitalised, resource names are not).
 */
public class R {
	/** The id of the resource {@code name} in the R class {@code type}, or 0. */
	public static int getResId(Class<?> type, String name) {
		for (Field field : type.getFields()) {
			if (field.getName().equalsIgnoreCase(name)) {
				try {
					return field.getInt(null);
				} catch (IllegalAccessException e) {
					return 0;
				}
			}
		}
		return 0;
	}

	/** The id of the app's string resource {@code name}, or 0. */
	public static int getStringRes(Context context, String name) {
		try {
			return getResId(Class.forName(context.getPackageName() + ".R$string"), name);
		} catch (ClassNotFoundException e) {
			return 0;
		}
	}
}
