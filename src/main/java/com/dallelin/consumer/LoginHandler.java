/*
 * Handles the login screen's third-party authorization results and server replies on its thread.
 * Codes 1 to 3 carry a Platform in msg.obj; 2 and 3 drop its account, while 1 saves its details
 * and starts the third-party login, whose reply comes back to this same handler. Code 100
 * completes any login.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

final class LoginHandler extends Handler {
	final LoginActivity owner;

	LoginHandler(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast runs for every message, so codes other than 1 to 3 must carry a Platform or
		// null; they never use it.
		Platform other = (Platform) msg.obj;
		switch (msg.what) {
		case 3:
			other.removeAccount();
			break;
		case 2:
			other.removeAccount();
			break;
		case 1:
			// 授权成功
			String name = other.getName();
			String userId = other.getDb().getUserId();
			String userName = other.getDb().getUserName();
			PrefsUtil.putString(owner, "login_type", name);
			PrefsUtil.putString(owner, "username", userName);
			PrefsUtil.putString(owner, "third_party_id", userId);
			ApiClient.getInstance().thirdPartyLogin(userId,
					userName, name, owner.loginHandler);
			PrefsUtil.putString(owner, "personal_login", "100");
			break;
		case -1:
			Logger.showToast(owner, "网络连接错误", 0);
			break;
		case 100:
			Logger.showToast(owner, msg.getData().getString("msg"), 0);
			InputMethodManager imm = (InputMethodManager) owner
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.passwordEdit.getWindowToken(), 0);
			SSWineApplication.loggedIn = true;
			PrefsUtil.putBoolean(owner, "automaticLogonStates",
					owner.rememberChecked);
			JPushInterface.b(owner,
					msg.getData().getString("extra"));
			PrefsUtil.putString(owner, "userid",
					msg.getData().getString("extra"));
			// An empty login_type marks a password login, since LoginThread blanks it, so only
			// then are the typed username and password saved; third-party logins keep the platform
			// name saved under code 1.
			if (PrefsUtil.getString2(owner, "login_type", "")
					.equals("")) {
				PrefsUtil.putString(owner, "username", owner.usernameEdit
						.getText().toString());
				PrefsUtil.putString(owner, "password", owner.passwordEdit
						.getText().toString());
			}

			Intent intent = new Intent(owner, SSWineActivity.class);
			// When opened with direction "sswineactivity", start the main screen; otherwise hand
			// result 200 back to the caller.
			if (owner.direction != null
					&& owner.direction.equals("sswineactivity")) {
				ActivityLauncher.startMain(owner, 0);
			} else {
				owner.setResult(200, intent);
			}
			owner.finish();
			break;
		case 103:
			Logger.showToast(owner, msg.getData().getString("msg"), 0);
			break;
		}
	}
}
