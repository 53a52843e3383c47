/*
 * Handles confirmation of the copy dialog. It reads the file that the long-click listener stored
 * through activity.selectedIndex, opens a cancelable progress dialog sized to that file, and
 * starts the activity's CopyThread on it.
 */
package com.dallelin.consumer.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.TreeMap;

final class CopyConfirmListener implements
		DialogInterface.OnClickListener {
	final FileManagerActivity activity;

	CopyConfirmListener(FileManagerActivity paramFileManagerActivity) {
		activity = paramFileManagerActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		TreeMap localTreeMap = (TreeMap) activity.items
				.get(activity.selectedIndex);
		// Cleared as soon as it is read, so each confirm needs a fresh selection from a long
		// press.
		activity.selectedIndex = -1;
		File localFile = new File((String) localTreeMap.get("APath"));
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(1);
		activity.progressDialog.setMax((int) localFile.length());
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();

		FileManagerActivity localFileManagerActivity = activity;
		// CopyThread is an inner class, so it is built on the activity instance.
		FileManagerActivity.CopyThread localCopyThread = localFileManagerActivity.new CopyThread();
		localCopyThread.file = localFile;
		localCopyThread.start();
	}
}
