/*
 * Starts QZone authorization with the login screen as the platform listener; an already valid
 * account is removed first, so every tap forces a fresh authorization.
 */
package com.dallelin.consumer;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

final class QZoneLoginListener implements View.OnClickListener {
	final LoginActivity owner;

	QZoneLoginListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Platform qq = ShareSDK.getPlatform(owner, QZone.NAME);
		if (!qq.isValid()) {
			// 授权
			qq.setPlatformActionListener(owner);
			qq.authorize();
		} else {
			// 已经授权了
			qq.removeAccount();
			// 重新授权
			qq.setPlatformActionListener(owner);
			qq.authorize();
		}
	}
}
