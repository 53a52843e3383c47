/*
 * On a click, reports action 1006 for the activity's message, asks PushApi to open its
 * notification, then finishes the activity.
 */
package cn.jpush.android.ui;

import android.view.View;

import cn.jpush.android.api.PushApi;
import cn.jpush.android.service.PushServiceHelper;

final class PushActionListener implements android.view.View.OnClickListener {

	final PushActivity activity;

	PushActionListener(PushActivity pushactivitye) {
		activity = pushactivitye;
	}

	@Override
	public final void onClick(View view) {
		PushServiceHelper.reportAction(activity.messageId, 1006, activity);
		PushApi.openNotification(activity, activity.messageId);
		activity.finish();
	}
}
