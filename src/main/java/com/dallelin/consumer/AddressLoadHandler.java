/*
 * Receives the outcome of loading the city list for NewDeliveryAddress. Codes 1001 and 1002 both
 * dismiss the dialog and re-enable the title bar's right button. Code 1001 also fills citySpinner
 * from the static adapter's items, code 1002 shows a network error toast, and any other code is
 * ignored.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.dallelin.consumer.utils.Logger;

final class AddressLoadHandler extends Handler {

	final NewDeliveryAddress activity;

	AddressLoadHandler(NewDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1001:
			activity.dismissDialog();
			activity.titleBar.rightButton.setClickable(true);
			activity.listAdapter = new ArrayAdapter<String>(activity, R.layout.ownspinner, R.id.ownItem,
					NewDeliveryAddress.adapter.items);
			activity.citySpinner.setAdapter(activity.listAdapter);
			break;
		case 1002:
			activity.dismissDialog();
			activity.titleBar.rightButton.setClickable(true);
			Logger.showToast(activity, "网络连接错误", 0);
			break;
		default:
			break;
		}
	}
}
