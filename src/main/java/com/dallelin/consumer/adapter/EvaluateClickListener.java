/*
 * Opens EvaluateActivity for the order at this row, passing its itemId as "id", its orderNum as
 * "order_num" and the marker "NonOrder" as "from".
 */
package com.dallelin.consumer.adapter;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.EvaluateActivity;
import com.dallelin.consumer.model.OrderInfo;

final class EvaluateClickListener
implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    EvaluateClickListener (OrderListAdapter orderListAdapter, int n) {
        this.adapter = orderListAdapter;
        this.position = n;
    }

    @Override
    public final void onClick (View view) {
        // The order is looked up when clicked, not when bound, so if setOrders replaced the list
        // in between, the position reads from the new list.
        Intent intent = new Intent(this.adapter.context, EvaluateActivity.class);
        intent.putExtra("id", ((OrderInfo)this.adapter.orders.get(this.position)).itemId);
        intent.putExtra("order_num", ((OrderInfo)this.adapter.orders.get(this.position)).orderNum);
        intent.putExtra("from", "NonOrder");
        this.adapter.context.startActivity(intent);
    }
}
