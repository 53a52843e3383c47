/*
 * Gives order-row buttons a pressed look by swapping background and text color while a touch is
 * down, then restoring the outline style and red text on release or cancel.
 */
package com.dallelin.consumer.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dallelin.consumer.R;

final class ButtonTouchListener
implements View.OnTouchListener {
    final OrderListAdapter orderAdapter;

    ButtonTouchListener (OrderListAdapter orderListAdapter) {
        this.orderAdapter = orderListAdapter;
    }

    @Override
    public final boolean onTouch (View view, MotionEvent motionEvent) {
        // Codes 0, 1 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_CANCEL; other actions
        // such as moves leave the look unchanged.
        if (motionEvent.getAction() == 0) {
            view.setBackgroundResource(R.drawable.btn_bg);
            ((Button)view).setTextColor(this.orderAdapter.context.getResources().getColor(R.color.white));
        } else if (motionEvent.getAction() == 1) {
            view.setBackgroundResource(R.drawable.order_btn_shape);
            ((Button)view).setTextColor(this.orderAdapter.context.getResources().getColor(R.color.text_color_red));
        } else if (motionEvent.getAction() == 3) {
            view.setBackgroundResource(R.drawable.order_btn_shape);
            ((Button)view).setTextColor(this.orderAdapter.context.getResources().getColor(R.color.text_color_red));
        }
        // Returning false leaves the event unconsumed, so the button still gets its normal click
        // handling.
        return false;
    }
}
