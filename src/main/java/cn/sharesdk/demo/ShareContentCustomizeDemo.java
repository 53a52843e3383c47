/*
 * Adjusts share parameters just before sending: for the Wechat and WechatMoments platforms, and
 * only while SSWineApplication.screenHeight equals 100, it replaces the share url with a redirect
 * link carrying the stored userid. Other platforms keep their parameters unchanged.
 */
package cn.sharesdk.demo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.PrefsUtil;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if (Wechat.NAME.equals(platform.getName()) && 100==SSWineApplication.screenHeight) {
            // 微信分享链接经由微信跳转页打开
			Wechat.ShareParams sp = (Wechat.ShareParams) paramsToShare;
            // The userid is read through PrefsUtil.getString2 with "1743" as its third argument;
            // the cast to Wechat.ShareParams relies on the platform-name check above.
            sp.url = "http://mp.weixin.qq.com/mp/redirect?url=" +
            		"http://www.shop.example/apps/app.aspx?icode="+PrefsUtil.getString2(platform.getContext(), "userid", "1743")+"&t=3";
            
        }else if (WechatMoments.NAME.equals(platform.getName()) && 100==SSWineApplication.screenHeight) {
    		WechatMoments.ShareParams sp = (WechatMoments.ShareParams) paramsToShare;
    		sp.url = "http://mp.weixin.qq.com/mp/redirect?url=" +
    				"http://www.shop.example/apps/app.aspx?icode="+PrefsUtil.getString2(platform.getContext(), "userid", "1743")+"&t=3";
        }
	}
}
