/*
 * Receives ShareSDK share results: completion prints the result map to standard output, errors
 * print their stack trace, and cancellation is ignored.
 */
package cn.sharesdk.demo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener {

	public void onCancel(Platform platform, int action) {
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		// 分享成功的回调
        System.out.println(arg2.toString());
	}

	public void onError(Platform platform, int action, Throwable t) {
		// 分享失败的回调
		t.printStackTrace();
	}

}
