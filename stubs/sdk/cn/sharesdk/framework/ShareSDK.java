package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry point. No social network is reached: a platform signs in only the
 * account that a test or try sets here with {@link #setAccount}.
 */
public class ShareSDK {
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();

	/**
	 * This does nothing, whereas ShareSDK's own sets the SDK up before platforms are used, so no
	 * call has to come first here.
	 */
	public static void initSDK(Context context) {
	}

	/** The platforms, in the order the app's account page labels them. */
	public static Platform[] getPlatformList(Context context) {
		return new Platform[] { new SinaWeibo(context), new TencentWeibo(context), new Renren(context),
				new QZone(context), new Wechat(context), new WechatMoments(context) };
	}

	/** The platform of that name, or null. */
	public static Platform getPlatform(Context context, String name) {
		for (Platform platform : getPlatformList(context)) {
			if (platform.getName().equals(name))
				return platform;
		}
		return null;
	}

	/**
	 * For tests and tries: the account that the platform {@code platformName} signs in from now
	 * on; a null {@code userId} takes it away.
	 */
	public static synchronized void setAccount(String platformName, String userId, String nickname) {
		if (userId == null)
			accounts.remove(platformName);
		else
			accounts.put(platformName, new String[] { userId, nickname });
	}

	static synchronized String[] getAccount(String platformName) {
		return accounts.get(platformName);
	}
}
