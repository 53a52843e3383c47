package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Stand-in for ShareSDK's share helper: which platforms sign in (the WeChat ones only share). */
public class ShareCore {
	public static boolean canAuthorize(Context context, String platformName) {
		return !Wechat.NAME.equals(platformName) && !WechatMoments.NAME.equals(platformName);
	}
}
