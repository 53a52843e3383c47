/*
 * Opens PayMethodActivity for a result. Its reply returns to the activity under request code 0,
 * the same code SubmitOrderAddressListener uses.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

final class PayMethodClickListener implements View.OnClickListener {
	PayMethodClickListener(SubmitOrderActivity owner) {
		this.activity = owner;
	}

	final SubmitOrderActivity activity;

	@Override
	public final void onClick(View view) {
		Intent gopaymethod = new Intent(activity, PayMethodActivity.class);
		activity.startActivityForResult(gopaymethod, 0);
	}
}
