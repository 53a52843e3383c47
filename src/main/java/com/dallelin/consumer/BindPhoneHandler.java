/*
 * Handles phone binding replies and the resend countdown. what -1 is a network failure, and 100
 * carries a server message whose exact text decides the next step. 10086 is a one-second countdown
 * tick, and any other what just shows the message.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

final class BindPhoneHandler extends Handler {

	final BindMobilephone activity;

	BindPhoneHandler(BindMobilephone bindmobilephone) {
		activity = bindmobilephone;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == -1) {
			Logger.showToast(activity, "网络连接错误", 0);
		} else if (message.what == 100) {
			Bundle bundle = message.getData();
			Logger.showToast(activity, bundle.getString("message"), 0);
			// Success is recognised only by this exact message text; on a match, the new phone is
			// saved under bind_phone and the screen closes.
			if (bundle.getString("message").equals("绑定成功!")) {
				PrefsUtil
						.putString(activity, "bind_phone",
								activity.newPhoneEdit.getText().toString());
				activity.finish();
			}
			if (bundle.getString("message").equals("发送验证码成功!")) {
				// Once the code is sent, the button shows the remaining seconds and the first tick
				// is scheduled one second later.
				activity.getCodeButton.setText(activity.secondsLeft
						+ "秒后重新获取");
				activity.timerHandler.sendEmptyMessageDelayed(10086, 1000);
			}
		} else if (message.what == 10086) {
			// countdown tick for the resend button
			if (activity.secondsLeft <= 0) {
				// Example starting from 2: one tick shows 1, the next shows 0, and the tick after
				// that finds 0 and re-enables the button.
				activity.getCodeButton.setClickable(true);
				activity.getCodeButton.setText("重新获取");
			} else {
				activity.secondsLeft = activity.secondsLeft - 1;
				activity.getCodeButton.setText(activity.secondsLeft
						+ "秒后重新获取");
				activity.timerHandler.sendEmptyMessageDelayed(10086, 1000);
			}
		} else {
			Bundle bundle = message.getData();
			Logger.showToast(activity, bundle.getString("message"), 0);
		}
	}
}
