/*
 * Handles taps on the file list using the tapped row's APath. A directory opens a new
 * FileManagerActivity rooted at that path. A regular file is handed to another app with a VIEW
 * intent.
 */
package com.dallelin.consumer.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.TreeMap;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileManagerActivity activity;

	FileItemClickListener(FileManagerActivity paramFileManagerActivity) {
		activity = paramFileManagerActivity;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		TreeMap localTreeMap = (TreeMap) activity.items.get(paramInt);
		File localFile = new File((String) localTreeMap.get("APath"));
		if (localFile.isDirectory()) {
			Intent localIntent = new Intent(activity, FileManagerActivity.class);
			localIntent.putExtra("rootpath", (String) localTreeMap.get("APath"));
			activity.startActivity(localIntent);
			return;
		}
		// Only a regular file gets here. A path that is neither, such as one removed since the
		// list was built, does nothing.
		if (localFile.isFile()) {
			Intent localIntent = new Intent();
			localIntent.addFlags(268435456);
			localIntent.setAction("android.intent.action.VIEW");
			FileManagerActivity localFileManagerActivity = activity;
			String str = FileManagerActivity
					.getMimeType(localFile);
			// The MIME type from getMimeType lets the system pick an app that can view the file
			// URI.
			localIntent.setDataAndType(Uri.fromFile(localFile), str);
			activity.startActivity(localIntent);
			return;
		}
	}
}
