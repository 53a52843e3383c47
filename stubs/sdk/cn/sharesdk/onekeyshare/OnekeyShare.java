package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's one-step share sheet. It shares nothing: show() prepares what each
 * platform would get (the set platform, or all of them), lets the customize callback adjust it,
 * and keeps it for {@link #getLastShared()}.
 */
public class OnekeyShare {
	private static Map<String, Platform.ShareParams> lastShared = Collections.emptyMap();

	private final Platform.ShareParams content = new Platform.ShareParams();
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;

	/**
	 * Ignored here, whereas ShareSDK's sheet shows a notification with this icon and title for how
	 * the share went.
	 */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		content.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		content.titleUrl = titleUrl;
	}

	public void setText(String text) {
		content.text = text;
	}

	public void setImagePath(String imagePath) {
		content.imagePath = imagePath;
	}

	public void setUrl(String url) {
		content.url = url;
	}

	public void setImageUrl(String imageUrl) {
		content.imageUrl = imageUrl;
	}

	public void setFilePath(String filePath) {
		content.filePath = filePath;
	}

	public void setComment(String comment) {
		content.comment = comment;
	}

	public void setSite(String site) {
		content.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		content.siteUrl = siteUrl;
	}

	public void setVenueName(String venueName) {
		content.venueName = venueName;
	}

	public void setVenueDescription(String venueDescription) {
		content.venueDescription = venueDescription;
	}

	/** Share without the edit page (the stand-in has none either way). */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		Map<String, Platform.ShareParams> shared = new LinkedHashMap<String, Platform.ShareParams>();
		for (Platform target : ShareSDK.getPlatformList(context)) {
			if (platform != null && !platform.equals(target.getName()))
				continue;
			Platform.ShareParams params = paramsFor(target.getName());
			if (customizeCallback != null)
				customizeCallback.onShare(target, params);
			shared.put(target.getName(), params);
		}
		lastShared = Collections.unmodifiableMap(shared);
	}

	/** For tests: what the last show() would have shared, by platform name. */
	public static Map<String, Platform.ShareParams> getLastShared() {
		return lastShared;
	}

	private Platform.ShareParams paramsFor(String name) {
		Platform.ShareParams params = Wechat.NAME.equals(name) ? new Wechat.ShareParams()
				: WechatMoments.NAME.equals(name) ? new WechatMoments.ShareParams() : new Platform.ShareParams();
		params.title = content.title;
		params.titleUrl = content.titleUrl;
		params.text = content.text;
		params.imagePath = content.imagePath;
		params.imageUrl = content.imageUrl;
		params.url = content.url;
		params.filePath = content.filePath;
		params.comment = content.comment;
		params.site = content.site;
		params.siteUrl = content.siteUrl;
		params.venueName = content.venueName;
		params.venueDescription = content.venueDescription;
		return params;
	}
}
