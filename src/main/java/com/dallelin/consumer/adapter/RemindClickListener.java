/*
 * Starts a remind request for the row and disables the tapped button, storing it in the adapter so
 * RemindHandler can enable it again; a later tap on another row replaces the stored button.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

final class RemindClickListener
implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    RemindClickListener (OrderListAdapter orderListAdapter, int n) {
        this.adapter = orderListAdapter;
        this.position = n;
    }

    @Override
    public final void onClick (View view) {
        new RemindThread(this, this.position).start();
        (this.adapter.remindButton = view).setClickable(false);
    }
}
