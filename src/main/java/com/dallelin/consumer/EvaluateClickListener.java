/*
 * Opens EvaluateActivity for the order this detail screen was launched with, copying id and
 * order_num and marking the source as OrderDetail.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

final class EvaluateClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    EvaluateClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, EvaluateActivity.class);
        // These values come from the launching intent, not the adapter, so they are null if the
        // launcher omitted them.
        intent.putExtra("id", this.activity.intent.getStringExtra("id"));
        intent.putExtra("order_num", this.activity.intent.getStringExtra("order_num"));
        intent.putExtra("from", "OrderDetail");
        this.activity.startActivity(intent);
    }
}
