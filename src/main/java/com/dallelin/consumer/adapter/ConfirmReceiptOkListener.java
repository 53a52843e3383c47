/*
 * Positive button of the receipt-success dialog. It reaches the owning adapter through the
 * ConfirmReceiptHandler that built the dialog and posts a bare what 1 message to its
 * refreshHandler.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;
import android.os.Message;

final class ConfirmReceiptOkListener implements DialogInterface.OnClickListener {
	final ConfirmReceiptHandler handler;

	ConfirmReceiptOkListener(ConfirmReceiptHandler receiptHandler) {
		this.handler = receiptHandler;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		Message msg = handler.owner.refreshHandler.obtainMessage();
		msg.what = 1;
		handler.owner.refreshHandler.sendMessage(msg);
	}
}
