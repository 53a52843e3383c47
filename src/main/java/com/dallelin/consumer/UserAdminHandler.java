package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class UserAdminHandler extends Handler {
	UserAdminHandler(UserAdminActivity owner) {
		this.activity = owner;
	}

	final UserAdminActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		Object obj = msg.obj;

		// 501 refreshes only when the loader holds at least one item, and closes the loading dialog
		// either way. 502 shows a network error toast.
		switch (msg.what) {
		case 501: // success
			if (activity.userInfoLoader.items.size() > 0) {
				activity.refreshUserInfo();
			}
			activity.dismissDialog();

			break;

		case 502:
			activity.dismissDialog();

			Logger.showToast(activity, "网络连接错误", 0);

			break;

		}
	}
}
