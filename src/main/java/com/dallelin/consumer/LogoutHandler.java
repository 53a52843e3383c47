/*
 * Finishes sign-out when LogoutThread's request returns. Code -1 shows a network error toast and
 * changes nothing. Code 100 clears the login state in SSWineApplication, wipes stored credentials
 * and consignee details, hides the fragment's exit button, shows the server's message and opens
 * LoginActivity. Any other code is ignored.
 */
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

final class LogoutHandler extends Handler {

	final CartFragment fragment;

	LogoutHandler(CartFragment cartFragment) {
		fragment = cartFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Logger.showToast(fragment.getActivity(), "网络连接错误", 0);
			break;
		case 100:
			SSWineApplication.loggedIn = false;
			SSWineApplication.getInstance().userInfo = null;
			SSWineApplication.getInstance().loginInfo = null;
			// If login_type is empty, only the saved password is cleared. Any other value is used
			// as the ShareSDK platform name: that platform's account is removed, and then the
			// third-party id, username and login_type are cleared.
			String loginType = PrefsUtil.getString2(fragment.getActivity(), "login_type", "");
			if ("".equals(loginType)) {
				PrefsUtil.putString(fragment.getActivity(), "password", "");
			} else {
				Platform platform = ShareSDK.getPlatform(fragment.getActivity(), loginType);
				platform.removeAccount();
				PrefsUtil.putString(fragment.getActivity(), "third_party_id", "");
				PrefsUtil.putString(fragment.getActivity(), "username", "");
				PrefsUtil.putString(fragment.getActivity(), "login_type", "");
			}
			PrefsUtil.putString(fragment.getActivity(), "consigneename", "");
			PrefsUtil.putString(fragment.getActivity(), "consigneetel", "");
			PrefsUtil.putString(fragment.getActivity(), "consigneeaddress", "");
			PrefsUtil.putString(fragment.getActivity(), "consigneeid", "");
			PrefsUtil.putString(fragment.getActivity(), "CITY", "");
			PrefsUtil.putString(fragment.getActivity(), "DIST", "");
			PrefsUtil.putString(fragment.getActivity(), "ADDRESS", "");
			JPushInterface.b(fragment.getActivity(), "0");
			fragment.exitButton.setVisibility(View.GONE);
			Logger.showToast(fragment.getActivity(), msg.getData().getString("message").toString(), 0);
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
