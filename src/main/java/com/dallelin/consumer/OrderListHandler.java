/*
 * Drives the order list of NonDeliveryOrderFragment from messages. 1 starts orderData with
 * dataList. 301 shows the loaded orders or the empty view. 302 shows the error layout with a
 * toast. Both result cases dismiss the loading dialog first.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class OrderListHandler extends Handler {
    final NonDeliveryOrderFragment fragment;
    OrderListHandler(NonDeliveryOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // what values other than 1, 301 and 302 are ignored.
        switch (msg.what) {
            // loading failed
            case 302:
                fragment.dismissDialog();
                fragment.errorLayout.setVisibility(View.VISIBLE);
                Logger.showToast(fragment, "网络连接错误", 0);
                break;
            // (re)load the order list
            case 1:
                fragment.orderData.execute(fragment.dataList);
                break;
            // order list loaded
            case 301:
                fragment.dismissDialog();
                // Hides any earlier error, so a retry that succeeds clears the error layout.
                fragment.errorLayout.setVisibility(View.GONE);

                // listView and emptyLayout are set opposite each other, so exactly one of them is
                // visible.
                if (fragment.orderData.orders.size() > 0) {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.orderAdapter.setOrders(fragment.orderData.orders);
                    // Makes the list redraw with the orders just given to the adapter.
                    fragment.orderAdapter.notifyDataSetChanged();
                } else {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
