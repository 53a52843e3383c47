/*
 * Background thread that deletes one address. It reads the address id at the given position from
 * the owning adapter and clears the stored consignee id if that address is the default. It then
 * calls ApiClient.deleteAddress with the adapter's handler.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.Address;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

final class AddressDeleteThread extends Thread {
	final AddressDeleteClickListener parent;

	private final int position;

	AddressDeleteThread(final AddressDeleteClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void run() {
		String id = ((Address) parent.parent.owner.addresses.get(position)).itemId;
		// deleting the default address clears the stored consignee
		if (((Address) parent.parent.owner.addresses.get(position)).isDefault.equals("1")) {
			PrefsUtil.putString(parent.parent.owner.activity, "consigneeid", "");
		}
		// The owner's handler and the position go along with the id, so the API call reports back
		// through that handler.
		ApiClient.deleteAddress(id, parent.parent.owner.handler, position);
	}
}
