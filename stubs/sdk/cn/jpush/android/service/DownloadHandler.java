package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JPush SDK's download progress handler, on the given looper. It shows no
 * progress: there is no notification to update.
 */
final class DownloadHandler extends Handler {
	DownloadHandler(DownloadTask task, Looper looper, DownloadCallback callback) {
		super(looper);
	}
}
