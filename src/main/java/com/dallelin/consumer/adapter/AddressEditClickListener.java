/*
 * Click handler for the popup's edit entry. It dismisses the popup and copies each field of the
 * address at the captured position into a Bundle. It then opens ReviseDeliveryAddress for a
 * result.
 */
package com.dallelin.consumer.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dallelin.consumer.ReviseDeliveryAddress;
import com.dallelin.consumer.model.Address;

final class AddressEditClickListener implements View.OnClickListener {
	final AddressItemClickListener parent;

	private final int position;

	AddressEditClickListener(final AddressItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		parent.owner.progressDialog.dismiss();
		Intent intent = new Intent(parent.owner.activity, ReviseDeliveryAddress.class);
		// Each value is copied as stored on the Address, so isDefault arrives as its raw "0" or
		// "1" text rather than a boolean.
		Bundle bundle = new Bundle();
		bundle.putString("id", ((Address) parent.owner.addresses.get(position)).itemId);
		bundle.putString("prov", ((Address) parent.owner.addresses.get(position)).prov);
		bundle.putString("city", ((Address) parent.owner.addresses.get(position)).city);
		bundle.putString("dist", ((Address) parent.owner.addresses.get(position)).dist);
		bundle.putString("linkman", ((Address) parent.owner.addresses.get(position)).linkman);
		bundle.putString("mobile", ((Address) parent.owner.addresses.get(position)).mobile);
		bundle.putString("address", ((Address) parent.owner.addresses.get(position)).address);
		bundle.putString("zipcode", ((Address) parent.owner.addresses.get(position)).zipcode);
		bundle.putString("isdefault", ((Address) parent.owner.addresses.get(position)).isDefault);
		intent.putExtras(bundle);
		// Because it is started with startActivityForResult and request code 100, Android delivers
		// the outcome to the owner's activity under that code.
		parent.owner.activity.startActivityForResult(intent, 100);
	}
}
