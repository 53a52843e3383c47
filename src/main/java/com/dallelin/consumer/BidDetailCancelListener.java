/*
 * Cancel button callback for a bid detail dialog. It does nothing, so choosing cancel sends no
 * request and changes no state.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class BidDetailCancelListener implements android.content.DialogInterface.OnClickListener {

	final BidDetailActivity activity;

	BidDetailCancelListener(BidDetailActivity biddetailactivity) {
		activity = biddetailactivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
