/*
 * Applies messages to the activity's progress dialog: what 1 sets progress from arg1 and what 2
 * dismisses it. Other codes are ignored, and progressDialog must already exist.
 */
package com.dallelin.consumer.utils;

import android.os.Handler;
import android.os.Message;

final class FileProgressHandler extends Handler {
	final FileManagerActivity activity;

	FileProgressHandler(FileManagerActivity paramFileManagerActivity) {
		activity = paramFileManagerActivity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 1:
			activity.progressDialog.setProgress(paramMessage.arg1);
			break;
		case 2:
			activity.progressDialog.dismiss();
			break;
		}
	}
}
