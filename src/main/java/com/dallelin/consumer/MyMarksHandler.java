/*
 * Shows activity.currentPoints in the counter text each time message 100 arrives; any other
 * message is ignored.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MyMarksHandler extends Handler {

	final MyMarksActivity activity;

	MyMarksHandler(MyMarksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.countText.setText(activity.currentPoints + "");
			// Only an exact match with targetPoints ends the animation. circleLightImage is hidden
			// and its animation cleared, and circleLight2Image plays alphaAnimation when it is
			// non-null.
			if (activity.currentPoints == activity.targetPoints) {
				activity.circleLightImage.setVisibility(View.GONE);
				activity.circleImage.setVisibility(View.VISIBLE);
				activity.circleLight2Image.setVisibility(View.VISIBLE);
				activity.circleLightImage.clearAnimation();
				if (activity.alphaAnimation != null) {
					activity.circleLight2Image.startAnimation(activity.alphaAnimation);
				}
			}
			break;
		default:
			break;
		}
	}
}
