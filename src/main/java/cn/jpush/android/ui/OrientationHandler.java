/*
 * Runs timed steps for a PushActivity through its message queue. Codes 0, 2 and 4 set an
 * orientation and queue a follow-up code one second later; 5 calls back into the activity; 6 opens
 * a file and closes the activity.
 */
package cn.jpush.android.ui;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.service.PushServiceHelper;
import cn.jpush.android.util.PushUtils;

final class OrientationHandler extends Handler {

	final PushActivity activity;

	OrientationHandler(PushActivity pushactivitye) {
		activity = pushactivitye;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.setRequestedOrientation(0);
			// Pending copies of this code and its follow-up are dropped from the activity's
			// handler before the follow-up is queued on this handler 1000 ms later.
			activity.handler.removeMessages(0);
			activity.handler.removeMessages(1);
			sendEmptyMessageDelayed(1, 1000L);
			return;

		case 2:
			activity.setRequestedOrientation(1);
			activity.handler.removeMessages(2);
			activity.handler.removeMessages(3);
			sendEmptyMessageDelayed(3, 1000L);
			return;

		case 4:
			activity.setRequestedOrientation(1);
			activity.handler.removeMessages(4);
			activity.handler.removeMessages(5);
			sendEmptyMessageDelayed(5, 1000L);
			return;

		case 5:
			PushActivity.access$300(activity);
			return;

		case 6:
			// Acts only while a dialog is set; message.obj must be a String path, and action 1007
			// is reported before the activity finishes.
			if (null != activity.dialog) {
				activity.dialog.dismiss();
				PushUtils.openFile(activity.getApplicationContext(),
						(String) message.obj);
				PushServiceHelper.reportAction(activity.messageId, 1007, activity);
				activity.finish();
			}
			return;
		}
	}
}
