/*
 * Click handler for the popup's delete entry: it starts an AddressDeleteThread for the captured
 * position and then dismisses the popup without waiting for that thread.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

final class AddressDeleteClickListener implements View.OnClickListener {
	final AddressItemClickListener parent;

	private final int position;

	AddressDeleteClickListener(final AddressItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		new AddressDeleteThread(this, position).start();
		parent.owner.progressDialog.dismiss();
	}
}
