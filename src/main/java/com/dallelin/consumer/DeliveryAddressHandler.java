/*
 * Applies address-list results to DeliveryAddressManagement. For 1101 it builds a new
 * DeliveryAddressAdapter over the static addressLoader.items, sets it on the list, and shows
 * emptyText only when there are no addresses. For 1102 it closes the dialog, shows netErrorLayout
 * and toasts an error.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.adapter.DeliveryAddressAdapter;
import com.dallelin.consumer.utils.Logger;

final class DeliveryAddressHandler extends Handler {
    final DeliveryAddressManagement activity;

    DeliveryAddressHandler(DeliveryAddressManagement deliveryAddressManagement) {
        this.activity = deliveryAddressManagement;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1101:
                this.activity.dismissDialog();
                this.activity.netErrorLayout.setVisibility(View.GONE);
                this.activity.addressAdapter = new DeliveryAddressAdapter(this.activity, DeliveryAddressManagement.addressLoader.items);
                this.activity.addressList.setAdapter(this.activity.addressAdapter);
                // netErrorLayout was hidden just before this check, so a successful reload clears
                // an earlier failure view even when the list is empty.
                if (DeliveryAddressManagement.addressLoader.items.size() == 0) {
                    this.activity.emptyText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.activity.emptyText.setVisibility(View.GONE);
                    return;
                }
            case 1102:
                this.activity.dismissDialog();
                this.activity.netErrorLayout.setVisibility(View.VISIBLE);
                this.activity.dismissDialog();
                Logger.showToast(this.activity, "网络连接错误", 0);
                return;
            default:
                return;
        }
    }
}
