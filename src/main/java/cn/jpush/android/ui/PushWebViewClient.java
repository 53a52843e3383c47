/*
 * Decides how a WebView showing a push message handles each navigation. Branches are tried in
 * order: open externally, two file-suffix checks, a prefix that loads in the WebView, and a prefix
 * whose URL is split into an action part and a data part to build a send intent. Several branches
 * report action 1016 with a detail string built from the URL. Any exception is logged and the load
 * is cancelled.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jpush.android.PushConstants;
import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.service.PushServiceHelper;
import cn.jpush.android.util.Logger;

public final class PushWebViewClient extends WebViewClient {

	private final DownloadRequest pushInfo;

	public PushWebViewClient(DownloadRequest pushInfo) {
		this.pushInfo = pushInfo;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Context context = webView.getContext();
		new StringBuilder(STRINGS[13]).append(url);
		Logger.info();
		try {
			// This detail string, built from the URL, goes with every 1016 report below.
			String Message = String.format(STRINGS[19], new Object[] { url });
			// openExternally takes precedence over all URL checks.
			if (pushInfo.openExternally) {
				Intent i = new Intent(STRINGS[20]);
				i.setData(Uri.parse(url));
				context.startActivity(i);
				PushServiceHelper.reportActionDetail(pushInfo.messageId, 1016, Message,
						PushConstants.appContext);
				return true;
			} else if (url.endsWith(STRINGS[14])) {
				Intent i = new Intent(STRINGS[20]);
				i.setDataAndType(Uri.parse(url), STRINGS[21]);
				webView.getContext().startActivity(i);
				return true;
			} else if (url.endsWith(STRINGS[17])
					|| url.endsWith(STRINGS[18])) {
				Intent i = new Intent(STRINGS[20]);
				i.setDataAndType(Uri.parse(url), STRINGS[16]);
				webView.getContext().startActivity(i);
				return true;
			}

			else if (url.startsWith(STRINGS[8])) {
				// The URL is loaded explicitly and false is still returned.
				webView.loadUrl(url);
				PushServiceHelper.reportActionDetail(pushInfo.messageId, 1016, Message,
						PushConstants.appContext);
				return false;
			} else if (url != null && url.startsWith(STRINGS[7])) {
				if (url.lastIndexOf(STRINGS[10]) < 0
						&& !url.startsWith(STRINGS[7])) {
					if (url.indexOf("") > 0) {
						url = url + STRINGS[1];
					} else {
						url = url + STRINGS[4];
					}
					url.lastIndexOf(STRINGS[10]);
				}
				// action is the part before the marker and data is the part from the marker
				// onward.
				String action = url.substring(0, url.indexOf(""));
				String data = url.substring(url.indexOf(""));
				new StringBuilder(STRINGS[9]).append(action);
				Logger.verbose();
				new StringBuilder(STRINGS[6]).append(data);
				Logger.verbose();
				Intent intent = null;
				if (action.startsWith(STRINGS[7])) {
					// Exactly two parts are required; the second becomes the only element of the
					// number array extra.
					String[] phones = action.split("");

					if (phones != null && phones.length == 2) {
						// name runs from 6 chars past STRINGS[0] up to STRINGS[15], and content
						// starts 9 chars past STRINGS[15]; if STRINGS[15] is at index 20, content
						// begins at 29. A marker that is not found makes substring throw, which
						// the catch turns into a return of true.
						int nameStart = data.indexOf(STRINGS[0]) + 6;
						int contentMarker = data.indexOf(STRINGS[15]);
						String name = data.substring(nameStart, contentMarker);
						String content = data.substring(contentMarker + 9);
						String[] nums = new String[1];
						nums[0] = phones[1];
						intent = new Intent(STRINGS[11]);
						intent.setType(STRINGS[3]);
						intent.putExtra(STRINGS[2], nums);
						intent.putExtra(STRINGS[5], name);
						intent.putExtra(STRINGS[12], content);
					}
				}
				// Without two parts no activity starts, yet 1016 is still reported and the load is
				// cancelled.
				if (intent != null) {
					context.startActivity(intent);
				}
				PushServiceHelper.reportActionDetail(pushInfo.messageId, 1016, Message,
						PushConstants.appContext);
				return true;
			}
		} catch (Exception e) {
			Logger.error();
			return true;
		}
		// URLs matching no branch load normally in the WebView.
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	private static final String[] STRINGS;

	// The strings are stored XOR-encoded and decoded once when the class is loaded.
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		STRINGS = decoded;
	}

	/**
	 * Same XOR scheme, with keys cycling 96, 50, 81, 91, 121 by index mod 5.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 121;
				break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		return new String(chars).intern();
	}
}
