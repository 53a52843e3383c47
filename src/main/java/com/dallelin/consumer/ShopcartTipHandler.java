/*
 * Shows a server result on the cart activity: -1 toasts a network error, 100 shows the collection
 * banner and slides it by its width, and any other code toasts the "message" text from the data
 * bundle.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dallelin.consumer.utils.Logger;

final class ShopcartTipHandler extends Handler {
	ShopcartTipHandler(ShopcartActivity shopcartActivity1) {
		activity = shopcartActivity1;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case -1:
				Logger.showToast(activity, "网络连接错误！", Toast.LENGTH_SHORT);
				break;
			case 100:
				activity.collectionSuccessLayout.setVisibility(View.VISIBLE);
				activity.slideOut(activity.collectionSuccessLayout, activity.collectionSuccessLayout.getWidth());
				break;
			default:
				Bundle extra = message.getData();
				String msg = extra.getString("message");
				Logger.showToast(activity, msg, Toast.LENGTH_SHORT);
				break;
			}
		}
	
	final ShopcartActivity activity;
	
}
