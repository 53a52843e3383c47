/*
 * Validates the recovery form and, if it passes, requests an SMS code on a background thread.
 * Checks run in order: both fields filled, phone format valid, then the trimmed typed code must
 * equal the captcha stored by the code handler.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class BackPasswordSubmitListener implements android.view.View.OnClickListener {

	final BackPassWord page;

	BackPasswordSubmitListener(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void onClick(View view) {
		String phone = page.phoneEdit.getText().toString();
		String code = page.codeEdit.getText().toString();
		if (phone.equals("") || code.equals(""))
			Logger.showToast(page, "请输入手机号和验证码", 0);
		else if (!AppHelper.isValidPhoneNumber(phone))
			Logger.showToast(page, "请输入正确的手机号码", 0);
		else if (!page.codeEdit.getText().toString().trim().equals(page.captchaCode))
			Logger.showToast(page, "请输入正确的验证码", 0);
		else {
			(new BackPasswordSubmitThread(this, phone)).start();
			// The button stays disabled and greyed until the result handler re-enables it, which
			// blocks repeat taps while the request runs.
			page.sendCodeButton.setClickable(false);
			page.sendCodeButton.setBackgroundResource(R.drawable.clear_cache_btn_bg_2);
		}
	}
}
