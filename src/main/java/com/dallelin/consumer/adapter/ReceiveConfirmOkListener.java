/*
 * Positive button of the confirm-receipt dialog; each press starts a new ReceiveConfirmThread for
 * the same position, so the request leaves the UI thread.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;

final class ReceiveConfirmOkListener implements DialogInterface.OnClickListener {
	final ReceiveConfirmClickListener listener;
	private final int position;

	ReceiveConfirmOkListener(ReceiveConfirmClickListener clickListener, int pos) {
		this.listener = clickListener;
		this.position = pos;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		new ReceiveConfirmThread(this, this.position).start();
	}
}
