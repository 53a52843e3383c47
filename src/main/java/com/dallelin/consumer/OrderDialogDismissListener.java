/*
 * Positive-button handler for the same-city warning dialog. It does nothing itself, and the dialog
 * closes on its own.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class OrderDialogDismissListener implements
        DialogInterface.OnClickListener {
	final SubmitOrderHandler owner;

	OrderDialogDismissListener(SubmitOrderHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
