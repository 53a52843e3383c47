/*
 * Shows the outcome of a feedback upload: code -1 toasts a network error, while any other message
 * toasts its "msg" value and closes the screen when its "code" is "100".
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class FaceBackHandler extends Handler {
	final FaceBackActivity owner;

	FaceBackHandler(FaceBackActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Logger.showToast(owner, "网络连接错误", 0);
			break;
		default:
			Logger.showToast(owner, msg.getData().getString("msg"),
					0);
			if (msg.getData().getString("code")
					.equals("100")) {
				owner.finish();
			}
		}
	}
}
