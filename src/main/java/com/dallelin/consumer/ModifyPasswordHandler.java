/*
 * Receives the password-change reply on the UI thread, shows the server message, and closes the
 * screen on success.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ModifyPasswordHandler extends Handler {
    final UserModeifyPassword activity;

    ModifyPasswordHandler(UserModeifyPassword owner) {
		this.activity = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// -1 marks a network failure; anything else is read as a server reply bundle.
		if (msg.what == -1) {
			Logger.showToast(activity, "网络连接错误", 0);
		} else {
			Bundle bundle = msg.getData();

			Logger.showToast(activity,
					bundle.getString("message"), 0);

			// Code "100" means success, and the bundle must carry a code because a null one throws
			// here.
			String code = bundle.getString("code");
			if (code.equals("100")) {
				activity.finish();
			}
		}
	}
}
