/*
 * Shows a server result on the cart activity: -1 toasts a network error, 100 reloads the cart and
 * shows the delete banner, and any other code toasts the "message" string from the message's data
 * bundle.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dallelin.consumer.utils.Logger;

final class ShopcartPanelHandler extends Handler {
	ShopcartPanelHandler(ShopcartActivity shopcartActivity) {
		activity = shopcartActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case -1:
				Logger.showToast(activity, "网络连接错误！", Toast.LENGTH_SHORT);
				break;
			case 100:
				activity.reloadCart();
				activity.deleteSuccessLayout.setVisibility(View.VISIBLE);
				// The banner is made visible before slideOut moves it by its full width.
				activity.slideOut(activity.deleteSuccessLayout, activity.deleteSuccessLayout.getWidth());
				break;
			default:
				Bundle extra = msg.getData();
				String message = extra.getString("message");
				Logger.showToast(activity, message, Toast.LENGTH_SHORT);
				break;
			}
		}
	
	final ShopcartActivity activity;
	
}
