/*
 * Shows or hides the activity's loading dialog 102 from messages: 104 shows it and 105 dismisses
 * it. dialogType records which dialog is up, with -1 meaning none, so repeated 104s never show it
 * twice and a 105 with nothing shown does nothing. Finishing activities are skipped.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {

	final BaseFragmentActivity activity;

	BaseActivityHandler(BaseFragmentActivity basefragmentactivity) {
		activity = basefragmentactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 104:
			if (!activity.isFinishing() && ((BaseFragmentActivity) activity).dialogType == -1) {
				((BaseFragmentActivity) activity).dialogType = 102;
				activity.showDialog(102);
			}
			break;

		case 105:
			if (!activity.isFinishing() && ((BaseFragmentActivity) activity).dialogType == 102) {
				((BaseFragmentActivity) activity).dialogType = -1;
				activity.dismissDialog(102);
			}
			break;
		}
		super.handleMessage(message);
	}
}
