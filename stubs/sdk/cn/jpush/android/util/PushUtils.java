package cn.jpush.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.ui.PushActivity;

/** Stand-in for the JPush SDK's UI helpers. */
public final class PushUtils {
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Opens the message's rich-push page. */
	public static Intent createIntent(Context context, DownloadRequest request, boolean fromNotification) {
		Intent intent = new Intent(context, PushActivity.class);
		intent.putExtra(JPushInterface.EXTRA_MSG_ID, request.messageId);
		if (fromNotification)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** Hands a downloaded file to the app that views its type, if there is one. */
	public static void openFile(Context context, String path) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.log("PushUtils", "no viewer for " + path);
		}
	}
}
