/*
 * Fills the district spinner of the address edit screen once area data arrives. On 1001 it builds
 * an adapter over the static address list and selects the entry matching the address's current
 * district; on 1002 it shows a network error. Both codes close the loading dialog first.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.dallelin.consumer.utils.Logger;

final class ReviseAddressAreaHandler extends Handler {
	final ReviseDeliveryAddress activity;

	ReviseAddressAreaHandler(ReviseDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
            case 1001:
            	activity.dismissDialog();
                activity.spinnerAdapter = new ArrayAdapter<>(activity, R.layout.ownspinner, R.id.ownItem, ReviseDeliveryAddress.addressAdapter.items);
                activity.districtSpinner.setAdapter(activity.spinnerAdapter);
                // Every item is checked and the last match wins; with no match the spinner keeps
                // its first entry, and a missing "dist" extra gives null, so the equals call
                // throws.
                for (int i = 0; i < ReviseDeliveryAddress.addressAdapter.items.size(); i++) {
                    if (activity.extras.getString("dist").equals(ReviseDeliveryAddress.addressAdapter.items.get(i))) {
                        activity.districtSpinner.setSelection(i);
                    }
                }
                activity.spinnerAdapter.notifyDataSetChanged();
            break;
            case 1002:
            	activity.dismissDialog();
                Logger.showToast(activity, "网络连接错误", 0);
            break;
        }
	}
}
