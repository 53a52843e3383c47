/*
 * Receives the captcha fetch result on the main thread. what -1 means the request failed;
 * otherwise the bundle must carry a code. Code 100 loads the captcha image from its url and stores
 * authcode in page.captchaCode, which the submit listener compares with the typed code.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class BackPasswordCodeHandler extends Handler {

	final BackPassWord page;

	BackPasswordCodeHandler(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == -1) {
			page.dismissDialog();
			Logger.showToast(page, "网络连接错误", 0);
		} else {
			Bundle bundle = message.getData();
			if (bundle.getString("code").equals("100")) {
				page.dismissDialog();
				SSWineApplication.getInstance().displayImage(page.captchaImage,
						bundle.getString("url"));
				page.captchaCode = bundle.getString("authcode");
			} else {
				page.dismissDialog();
			}
		}
	}
}
