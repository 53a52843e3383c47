/*
 * Dialog button listener that does nothing on click; it only keeps a reference to the activity
 * passed in.
 */
package com.dallelin.consumer.utils;

import android.content.DialogInterface;

final class DialogCancelListener implements
		DialogInterface.OnClickListener {
	final FileManagerActivity activity;

	DialogCancelListener(FileManagerActivity paramFileManagerActivity) {
		activity = paramFileManagerActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
