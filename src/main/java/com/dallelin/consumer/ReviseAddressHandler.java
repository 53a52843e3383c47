/*
 * Handles the reply to an address update: -1 shows a network-error toast, any other code shows the
 * server's message, and only the exact success message checked below sets result 101 and closes
 * the screen.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ReviseAddressHandler extends Handler {
	final ReviseDeliveryAddress activity;

	ReviseAddressHandler(ReviseDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
            case -1:
                Logger.showToast(activity, "网络连接错误", 0);
            break;
            default:
        		Bundle bundle = msg.getData();
                Logger.showToast(activity, bundle.getString("message"), 0);
                // Any other wording keeps the edit screen open with no result set.
                if (bundle.getString("message").equals("修改成功")) {
                    activity.setResult(101);
                    activity.finish();
                }
        }
    }
}
