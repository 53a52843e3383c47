/*
 * Shows a download notification with a progress layout and creates UpdateHandler on the calling
 * thread's looper. It then posts one progress refresh, copies the VersionChecker.versionInfos
 * reference and starts UpdateDownloadThread with this service. The handler acts on message codes:
 * 3 redraws the notification from the progress field, and 2 cancels it, opens the package
 * installer for the File in msg.obj and stops the service. Code 0 shows msg.obj as a toast, and 4
 * cancels the notification and then toasts as well. Each start command repeats this setup and
 * starts another thread.
 */
package com.dallelin.consumer.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineActivity;

import java.io.File;
import java.util.List;

public class UpdateService extends Service {
	File apkFile = null;
	boolean downloading = false;
	/** 更新进度 */
	int progress = 0;
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	/**
	 * The one id that every notify and cancel here uses, so all updates replace the same
	 * notification.
	 */
	private int notificationId = 1234;
	List updateInfos;
	UpdateHandler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.logo, getString(R.string.app_name)
				+ "更新", System.currentTimeMillis());
		notification.icon = android.R.drawable.stat_sys_download;
		Intent notificationIntent = new Intent(this, SSWineActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		// The empty title and text are covered by the custom contentView set below; tapping the
		// notification opens SSWineActivity.
		notification.setLatestEventInfo(this, "", "", contentIntent);
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.softupdate_progress);
		remoteViews.setTextViewText(R.id.tv_progressbar, "已经开始下载");
		// The bar first draws at 20 of 100. The message 3 sent just after redraws it from
		// progress, which is 0 at that point.
		remoteViews.setProgressBar(R.id.update_progressbar, 100, 20, false);
		notification.contentView = remoteViews;
		notificationManager.notify(notificationId, notification);
		// onStartCommand runs on the main thread, so every handleMessage call also runs there.
		handler = new UpdateHandler(Looper.myLooper(), this);

		Message msg = handler.obtainMessage(3, 0);
		handler.sendMessage(msg);

		// Reads the static list, so VersionChecker must have set versionInfos before this service
		// starts.
		updateInfos = VersionChecker.versionInfos;
		new UpdateDownloadThread(this).start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	static void installApk(File file, Context context) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, required because the installer is started
		// from a non-activity context.
		intent.setFlags(0x10000000);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	final class UpdateHandler extends Handler {
		private Context context;

		public UpdateHandler(Looper looper, Context context) {
			super(looper);
			this.context = context;
		}

		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null)
				switch (msg.what) {
				case 4:
					notificationManager.cancel(notificationId);
					// A failed download (4) also shows its message, as case 0 does.
				case 0: // 有异常
					// Codes 0 and 4 need a non-null msg.obj, since toString is called on it.
					String info = msg.obj.toString();
					Logger.showToast(context, info, Toast.LENGTH_SHORT);
					break;

				case 2: // 下载成功
					// progress is reset so that a later download starts its display from 0%.
					progress = 0;
					notificationManager.cancel(notificationId);
					installApk((File) msg.obj, context);
					stopSelf();// 关闭服务
					break;
				case 3: // 下载中
					remoteViews.setTextViewText(R.id.tv_progressbar, "下载了"
							+ progress + "%");
					remoteViews.setProgressBar(R.id.update_progressbar, 100,
							progress, false);
					notification.contentView = remoteViews;
					notificationManager.notify(notificationId, notification);
					break;
				default:
					break;
				}
		}
	}
}
