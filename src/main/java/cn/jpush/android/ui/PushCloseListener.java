/*
 * Closes the PushActivity when its view is clicked, after a debug log call.
 */
package cn.jpush.android.ui;

import android.view.View;

import cn.jpush.android.util.Logger;

final class PushCloseListener implements android.view.View.OnClickListener {

	final PushActivity activity;

	PushCloseListener(PushActivity pushactivitye) {
		activity = pushactivitye;
	}

	@Override
	public final void onClick(View view) {
		Logger.debug();
		activity.finish();
	}
}
