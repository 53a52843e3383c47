/*
 * Opens ChatActivity for the shop of the first order held by the detail adapter, passing its shop
 * id and shop name; the adapter must hold at least one order.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.model.OrderDetail;

final class ChatClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ChatClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ChatActivity.class);
        intent.putExtra("merchant_id", ((OrderDetail) this.activity.adapter.orders.get(0)).shopId);
        // The product id is always empty here; only shop data comes from the order.
        intent.putExtra("product_id", "");
        intent.putExtra("shop_name", ((OrderDetail) this.activity.adapter.orders.get(0)).shopName);
        this.activity.startActivity(intent);
    }
}
