package com.dallelin.consumer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

/**
 * Handles results of the settings screen's background calls. -1 shows a network error toast, and
 * 100 completes the logout.
 */
final class LogoutHandler extends Handler {

	final CartFragment fragment;

	LogoutHandler(CartFragment cartFragment) {
		fragment = cartFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Logger.showToast(fragment.h(), "网络连接错误", 0);
			break;
		// Clears the session in memory and in preferences. An empty login_type wipes only the
		// saved password. Otherwise the third-party account is removed along with its stored id,
		// username and type.
		case 100:
			SSWineApplication.isLogin = false;
			SSWineApplication.getInstance().userInfo = null;
			SSWineApplication.getInstance().loginInfo = null;
			String loginType = PrefsUtil.getString2(fragment.h(), "login_type", "");
			if ("".equals(loginType)) {
				PrefsUtil.putString(fragment.h(), "password", "");
			} else {
				Platform platform = ShareSDK.getPlatform(fragment.h(), loginType);
				platform.removeAccount();
				PrefsUtil.putString(fragment.h(), "third_party_id", "");
				PrefsUtil.putString(fragment.h(), "username", "");
				PrefsUtil.putString(fragment.h(), "login_type", "");
			}
			PrefsUtil.putString(fragment.h(), "consigneename", "");
			PrefsUtil.putString(fragment.h(), "consigneetel", "");
			PrefsUtil.putString(fragment.h(), "consigneeaddress", "");
			PrefsUtil.putString(fragment.h(), "consigneeid", "");
			PrefsUtil.putString(fragment.h(), "CITY", "");
			PrefsUtil.putString(fragment.h(), "DIST", "");
			PrefsUtil.putString(fragment.h(), "ADDRESS", "");
			JPushInterface.b(fragment.h(), "0");
			fragment.exitButton.setVisibility(View.GONE);
			// Expects the result Bundle to carry a "message" string.
			Logger.showToast(fragment.h(), msg.getData().getString("message").toString(), 0);
			Intent intent = new Intent(fragment.h(), LoginActivity.class);
			fragment.b(intent);
			break;
		default:
			break;
		}
	}
}
