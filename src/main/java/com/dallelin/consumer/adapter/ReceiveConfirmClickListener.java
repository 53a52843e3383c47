/*
 * Asks the user to confirm receipt of the order at its position. The dialog's positive button
 * starts the request through ReceiveConfirmOkListener; the negative button has no listener and
 * only dismisses the dialog.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.view.View;

final class ReceiveConfirmClickListener implements View.OnClickListener {
	final OrderStatusAdapter owner;
	private final int position;

	ReceiveConfirmClickListener(OrderStatusAdapter adapter, int pos) {
		this.owner = adapter;
		this.position = pos;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setMessage("是否确认收货");
		builder.setPositiveButton("确定", new ReceiveConfirmOkListener(this, this.position));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
}
