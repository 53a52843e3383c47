/*
 * Compares the installed versionCode with the buildNum of the first AppVersion in the static
 * versionInfos list. All state that matters is static: each constructor replaces the shared
 * appContext, and the two-argument one also replaces versionInfos. One of them must run before
 * hasNewVersion or getVersionName. Besides returning its answer, hasNewVersion refreshes
 * currentVersionName, and through getLocalVersionCode also updateMessage and latestVersionName.
 */
package com.dallelin.consumer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dallelin.consumer.model.AppVersion;

import java.util.List;

public final class VersionChecker {
	public static String currentVersionName;
	public static String updateMessage;
	public static String latestVersionName;
	public static List versionInfos;
	private boolean hasChecked = false;
	private int currentVersionCode;
	private static Context appContext;
	private String extraInfo = "";

	public VersionChecker(Context context) {
		appContext = context;
	}
	
	public VersionChecker(Context context, List list)
	{
		appContext = context;
		versionInfos = list;
	}

	public final boolean hasNewVersion() {
		currentVersionCode = getLocalVersionCode();
		currentVersionName = getVersionName();
		if (versionInfos.size() > 0) {
			// buildNum must be a decimal string. Example: "15" against an installed code of 14
			// returns true, while an equal or lower number, or an empty list, returns false.
			int latestVersionCode = Integer.valueOf(((AppVersion) versionInfos.get(0)).buildNum).intValue();
			if (latestVersionCode > currentVersionCode) {
				return true;
			}
		}
		return false;
	}

	private static int getLocalVersionCode() {
		int versionCode = 0;
		try {
			if (versionInfos.size() > 0) {
				updateMessage = ((AppVersion) versionInfos.get(0)).info.toString();
				latestVersionName = ((AppVersion) versionInfos.get(0)).version.toString();
			}
			// If the package lookup fails the code stays 0, so any positive buildNum counts as
			// newer.
			versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName() {
		String versionName = null;
		try {
			versionName = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
