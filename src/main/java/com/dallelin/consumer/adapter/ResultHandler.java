/*
 * Handler for address-operation replies to DeliveryAddressAdapter. A message whose what equals the
 * adapter's selectedPosition shows a fixed network-error toast. Any other message shows the
 * Bundle's "message" text, and when that text matches one of two fixed strings it reloads the list
 * through the owner's activity.
 */
package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallelin.consumer.utils.Logger;

final class ResultHandler extends Handler {
	final DeliveryAddressAdapter owner;

	ResultHandler(DeliveryAddressAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == owner.selectedPosition) {
			Logger.showToast(owner.activity, "网络连接错误", Toast.LENGTH_SHORT);
		} else {
			Bundle data = msg.getData();
			// The "message" string has to be present, because equals is called on it right after
			// the toast.
			Logger.showToast(owner.activity, data.getString("message"), Toast.LENGTH_SHORT);
			// reload the list after a successful change
			if (data.getString("message").equals("操作成功")) {
				owner.activity.reloadAddresses();
			} else if (data.getString("message").equals("修改成功")) {
				owner.activity.reloadAddresses();
			}
		}
	}
}
