/*
 * Background thread that makes the address at a position the default. It sends that address's id
 * to ApiClient.setDefaultAddress with the owner's handler. It then writes the contact name, phone,
 * a combined address string, the id, and the separate city, district and street fields to
 * preferences.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.Address;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

final class DefaultAddressSaveThread extends Thread {
	final DeliveryAddressAdapter owner;

	private final int position;

	DefaultAddressSaveThread(DeliveryAddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		// The preference writes below run after this call on the same thread and do not check its
		// outcome.
		ApiClient.setDefaultAddress(((Address) owner.addresses.get(position)).itemId, owner.handler);
		PrefsUtil.putString(owner.activity, "consigneename", ((Address) owner.addresses.get(position)).linkman);
		PrefsUtil.putString(owner.activity, "consigneetel", ((Address) owner.addresses.get(position)).mobile);
		// City, district and street are joined with no separator. For example, city "A", dist "B"
		// and address "C" give "ABC". String.valueOf turns a null city into the text "null".
		PrefsUtil.putString(owner.activity, "consigneeaddress", new StringBuilder(String
				.valueOf(((Address) owner.addresses.get(position)).city)).append(((Address) owner.addresses.get(position)).dist).append(
				((Address) owner.addresses.get(position)).address).toString());
		PrefsUtil.putString(owner.activity, "consigneeid", ((Address) owner.addresses.get(position)).itemId);
		PrefsUtil.putString(owner.activity, "CITY", ((Address) owner.addresses.get(position)).city);
		PrefsUtil.putString(owner.activity, "DIST", ((Address) owner.addresses.get(position)).dist);
		PrefsUtil.putString(owner.activity, "ADDRESS", ((Address) owner.addresses.get(position)).address);
	}
}
