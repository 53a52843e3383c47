/*
 * Forwards a click to the ProductItem at the stored position in the first order's product list,
 * passing the activity.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.model.OrderDetail;

final class OrderActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    /**
     * Index into products of order 0; it must be in range when clicked.
     */
    private final int position;
    
    OrderActionClickListener(OrderDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        ((ProductItem) ((OrderDetail) this.activity.adapter.orders.get(0)).products.get(position)).onClick(this.activity);
    }
}
