/*
 * Opens the OnekeyShare panel as soon as it is constructed: each constructor stores its fields,
 * initializes ShareSDK, then calls a builder. The three-argument form calls showShare01 with
 * silent true, building every link from the stored userid and using a local qr_code.jpg as the
 * image. The six-argument form calls showShare with silent false, using the caller's gid as link
 * and strUrl as image URL. Both attach ShareContentCustomizeDemo so Wechat targets can rewrite the
 * url, and the listener methods wrap results in Messages coded 1, 2 and 3 as in AuthPage.
 */
package cn.sharesdk.demo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.HashMap;

/**
 * 分享页面，通过OnekeyShare分享。
 */
public class SharePage implements View.OnClickListener, PlatformActionListener {
	private String title;
	private String content;
	/**
	 * Serves as both the title link and the share url in showShare.
	 */
	private String gid;
	/**
	 * Passed to setImageUrl, so it is treated as an image address rather than a page link.
	 */
	private String strUrl;
	private Context context;
	/**
	 * Given to both setImagePath and setFilePath.
	 */
	private String imagepath;
	/**
	 * Bound to the looper of the thread that constructs this SharePage.
	 */
	private Handler handler = new Handler();

	/**
	 * 分享页面所显示的数据
	 *
	 * @param context  上下文
	 * @param content  内容
	 * @param title 	     标题
	 */
	public SharePage(Context context, String content, String title) {
		this.context = context;
		this.content = content;
		this.title = title;
		ShareSDK.initSDK(context);
		// Fields must be assigned first because showShare01 reads title and content immediately.
		showShare01(true, null);
	}


	public SharePage(Context context, String content, String strUrl, String title,String gid,String imagepath) {
		this.context = context;
		this.content = content;
		this.strUrl = strUrl;
		this.title = title;
		this.gid = gid;
		this.imagepath = imagepath;
		ShareSDK.initSDK(context);
		// Passes silent false and no platform, so the panel is not told to share directly to a
		// fixed target.
		showShare(false, null);
	}
	
	public void onClick(View v) {
	   
	   
	}

    private void showShare(boolean silent, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));

         // title标题
         oks.setTitle(title);
         // titleUrl是标题的链接
         oks.setTitleUrl(gid);
         // text是分享文本
         oks.setText(content);
         // imagePath是图片的本地路径
         oks.setImagePath(imagepath);
         // The same gid value is also set as the title link above.
         oks.setUrl(gid);
         oks.setImageUrl(strUrl);
         oks.setFilePath(imagepath);
         // comment是对这条分享的评论
         oks.setComment(title);
         // site是分享此内容的网站名称
         oks.setSite(context.getString(R.string.app_name));
         // siteUrl是分享此内容的网站地址
    	 oks.setSiteUrl("http://www.shop.example");

        // 地点名称和描述
         oks.setVenueName("示例商店");
         oks.setVenueDescription("This is a beautiful place!");


        // 是否直接分享（true则直接分享）
        oks.setSilent(silent);
        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (platform != null) {
        	// Only called when a platform name is given; both constructors pass null, so this is
        	// skipped.
        	oks.setPlatform(platform);
        }

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        oks.show(context);
    }

    private void showShare01(boolean silent, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字  
        oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));

         // title标题
         oks.setTitle(title);
         // titleUrl是标题的网络链接
         oks.setTitleUrl("http://www.shop.example/apps/app.aspx?icode="+PrefsUtil.getString2(context, "userid", "1743")+"&t=3");
         // text是分享文本
         oks.setText(content);
         // imagePath是图片的本地路径
         oks.setImagePath(SSWineApplication.storageDir + "image/qr_code.jpg");
         // Each URL reads userid from preferences separately, with the same "1743" argument as
         // ShareContentCustomizeDemo.
         oks.setUrl("http://www.shop.example/apps/qrcode.aspx?code="+PrefsUtil.getString2(context, "userid", "1743")+"&t=3");
		 oks.setImageUrl("http://imgs.shop.example/users/"+PrefsUtil.getString2(context, "userid", "1743")+".png");
         // comment是对这条分享的评论
         oks.setComment(title);
         // site是分享此内容的网站名称
         oks.setSite(context.getString(R.string.app_name));
         // siteUrl是分享此内容的网站地址
    	 oks.setSiteUrl("http://www.shop.example/apps/app.aspx?icode="+PrefsUtil.getString2(context, "userid", "1743")+"&t=3");

        // 是否直接分享
        oks.setSilent(silent);
        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (platform != null) {
        	oks.setPlatform(platform);
        }

        // 按平台定制分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        oks.show(context);
    }
    
    // 分享结果回调
    @Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Result codes match AuthPage: 1 complete, 2 error, 3 cancel.
		Message message = new Message();
		message.arg1 = 1;
		message.arg2 = action;
		message.obj = platform;
		handler.sendMessage(message);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message message = new Message();
		message.arg1 = 2;
		message.arg2 = action;
		message.obj = platform;
		handler.sendMessage(message);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message message = new Message();
		message.arg1 = 3;
		message.arg2 = action;
		message.obj = platform;
		handler.sendMessage(message);
	}
	
	
	
}
