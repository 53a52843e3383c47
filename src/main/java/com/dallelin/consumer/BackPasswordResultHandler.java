/*
 * Handles the result of the SMS code request. Every reply shows a toast; code 100 opens the
 * change-password screen with the typed phone.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class BackPasswordResultHandler extends Handler {

	final BackPassWord page;

	BackPasswordResultHandler(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == -1)
			Logger.showToast(page, "网络连接错误", 0);
		else {
			Bundle bundle = message.getData();
			Logger.showToast(page, bundle.getString("message"), 0);
			if (bundle.getString("code").equals("100")) {
				Intent intent = new Intent(page, ChangePassword.class);
				intent.putExtra("phone", page.phoneEdit.getText().toString());
				page.startActivity(intent);
				// Returning here leaves the send button disabled after success; on a network error
				// or any other code, the lines below enable it again for a retry.
				return;
			}
		}
		page.sendCodeButton.setClickable(true);
		page.sendCodeButton.setBackgroundResource(R.drawable.btn_bg_default);
	}
}
