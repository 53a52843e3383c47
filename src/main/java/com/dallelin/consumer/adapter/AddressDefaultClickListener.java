/*
 * Click handler for the popup's set-default entry. It acts on the address at the captured position
 * only when that address is not already the default.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

import com.dallelin.consumer.model.Address;

final class AddressDefaultClickListener implements View.OnClickListener {
	final AddressItemClickListener parent;

	private final int position;

	AddressDefaultClickListener(final AddressItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Only an isDefault of "0" passes this test, so a default row ("1") or any other value
		// leaves the popup open and selects nothing.
		if (!((Address) parent.owner.addresses.get(position)).isDefault.equals("1")
				&& ((Address) parent.owner.addresses.get(position)).isDefault.equals("0")) {
			parent.owner.selectAddress(position);
			parent.owner.progressDialog.dismiss();
		}
	}
}
