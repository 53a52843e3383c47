/*
 * Handles the reply to a sign-in request: code 100 toasts the server's "msg", marks the button as
 * signed in and requests the sign-in days again through fragment.userHandler; 104 only toasts
 * "msg", -1 toasts a network error, and other codes are ignored.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.Logger;

final class SignInResultHandler extends Handler {
	final SignInFragment fragment;
	
	SignInResultHandler(SignInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			Logger.showToast(fragment, "网络连接错误", 0);
		} else if (msg.what == 100) {
			Logger.showToast(fragment, msg.getData().getString("msg"), 0);
			fragment.signInButton.setText("今日已签到");
			fragment.signInButton.setBackgroundResource(R.drawable.sign_in_unselectbtn);
			ApiClient.getInstance().getSignIn(fragment.userHandler);
		} else if (msg.what == 104) {
			Logger.showToast(fragment, msg.getData().getString("msg"), 0);
		}
	}
}
