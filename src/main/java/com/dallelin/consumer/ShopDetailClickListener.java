/*
 * Opens ShopDetailActivity for the shop of the first order in the adapter, passing its shopId as
 * the id extra. The adapter must already hold an order.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.model.OrderDetail;

final class ShopDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    ShopDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ShopDetailActivity.class);
        intent.putExtra("id", ((OrderDetail) this.activity.adapter.orders.get(0)).shopId);
        this.activity.startActivity(intent);
    }
}
