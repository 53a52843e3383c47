/*
 * Handles the reply to an address save. Code -1 shows a network error toast, and every other code
 * shows the message string taken from the message's Bundle.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class AddressSaveHandler extends Handler {

	final NewDeliveryAddress activity;

	AddressSaveHandler(NewDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case -1:
			activity.dismissDialog();
			Logger.showToast(activity, "网络连接错误", 0);
			break;
		default:
			activity.dismissDialog();
			Bundle bundle = message.getData();
			Logger.showToast(activity, bundle.getString("message"), 0);
			// Only an exact match of the success text sets result 101 and finishes the screen; any
			// other message leaves the form open.
			if (bundle.getString("message").equals("添加成功")) {
				activity.setResult(101);
				activity.finish();
			}
			break;
		}
	}
}
