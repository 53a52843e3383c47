/*
 * Starts Sina Weibo authorization with the login screen as the platform listener; if the stored
 * account is still valid it is removed first, so each tap authorizes anew.
 */
package com.dallelin.consumer;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

final class SinaWeiboLoginListener implements View.OnClickListener {
	final LoginActivity owner;

	SinaWeiboLoginListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Platform weibo = ShareSDK.getPlatform(owner, SinaWeibo.NAME);
		if (!weibo.isValid()) {
			// 授权
			weibo.setPlatformActionListener(owner);
			weibo.authorize();
		} else {
			// 已经授权了
			weibo.removeAccount();
			// 重新授权
			weibo.setPlatformActionListener(owner);
			weibo.authorize();
		}
	}
}
