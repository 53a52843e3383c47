/*
 * Resets the recovery form by clearing both fields and restoring their hints. It then fetches a
 * fresh captcha on a background thread.
 */
package com.dallelin.consumer;

import android.view.View;

final class BackPasswordResetListener implements android.view.View.OnClickListener {

	final BackPassWord page;

	BackPasswordResetListener(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void onClick(View view) {
		page.showLoading();
		page.phoneEdit.setText("");
		page.phoneEdit.setHint("请输入手机号码");
		page.codeEdit.setText("");
		page.codeEdit.setHint("请输入右图验证码");
		(new BackPasswordResetThread(this)).start();
		// The send button is enabled again in case an earlier submit left it disabled and greyed.
		page.sendCodeButton.setClickable(true);
		page.sendCodeButton.setBackgroundResource(R.drawable.btn_bg_default);
	}
}
