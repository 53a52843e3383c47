/*
 * Background thread that calls registerByEmail with the two strings given at construction, mobile
 * and verifyCode, sending the reply to the activity's countdownHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class RegisterVerifyCodeThread extends Thread {
	final RegisterActivity activity;
	private final String phone;
	private final String code;

	RegisterVerifyCodeThread(RegisterActivity activity,
			String mobile, String verifyCode) {
		this.activity = activity;
		phone = mobile;
		code = verifyCode;
	}
	
	@Override
	public final void run() {
		ApiClient.registerByEmail(phone, code, activity.countdownHandler);
	}
}
