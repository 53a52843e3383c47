package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.OrderInfo;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final NonDeliveryOrderFragment fragment;


    OrderItemClickListener(NonDeliveryOrderFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes orderData.orders directly, so the list must show those items in the
        // same order. Id, order number and status go to the detail screen.
        Intent intent = new Intent(this.fragment, OrderDetailActivity.class);
        intent.putExtra("id", ((OrderInfo)fragment.orderData.orders.get(position)).itemId);
        intent.putExtra("order_num", ((OrderInfo)fragment.orderData.orders.get(position)).orderNum);
        intent.putExtra("status", ((OrderInfo)fragment.orderData.orders.get(position)).status);
        this.fragment.startActivity(intent);
    }
}
