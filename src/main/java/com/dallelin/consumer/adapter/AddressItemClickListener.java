/*
 * Click handler for one address row. It inflates a popup with set-default, edit and delete
 * entries, stores that popup on the owning adapter as progressDialog, and shows it anchored to the
 * row's pointLayout. The three entry listeners each receive this object and reach the adapter, its
 * address list and the shared popup through owner, which lets each of them dismiss the popup. An
 * AddressPopupCallback swaps the row's pointIcon as the popup shows and hides.
 */
package com.dallelin.consumer.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.model.Address;
import com.dallelin.consumer.utils.PopupMenuHelper;

final class AddressItemClickListener implements View.OnClickListener {
	final DeliveryAddressAdapter owner;

	private final DeliveryAddressAdapter.ViewHolder holder;
	private final int position;

	AddressItemClickListener(DeliveryAddressAdapter owner, int position,
			final DeliveryAddressAdapter.ViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		View layout = LayoutInflater.from(owner.activity).inflate(R.layout.new_address_suspend, null);
		// Each click replaces whatever popup owner.progressDialog held before, and the entry
		// listeners dismiss whatever is stored there.
		owner.progressDialog = new PopupMenuHelper(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout defaultButton = (LinearLayout) layout.findViewById(R.id.address_suspend_default);
		LinearLayout editButton = (LinearLayout) layout.findViewById(R.id.address_suspend_edit);
		LinearLayout deleteButton = (LinearLayout) layout.findViewById(R.id.address_suspend_delete);
		ImageView defaultImage = (ImageView) layout.findViewById(R.id.suspend_default);
		TextView defaultText = (TextView) layout.findViewById(R.id.suspend_default_content);
		// the "set default" entry is greyed out when the address already is the default one
		if (((Address) owner.addresses.get(position)).isDefault.equals("1")) {
			defaultImage.setImageResource(R.drawable.settings_off);
			defaultText.setTextColor(Color.GRAY);

		} else if (((Address) owner.addresses.get(position)).isDefault.equals("0")) {
			defaultImage.setImageResource(R.drawable.settings_on);
			defaultText.setTextColor(Color.WHITE);

		}
		defaultButton.setOnClickListener(new AddressDefaultClickListener(this, position));
		editButton.setOnClickListener(new AddressEditClickListener(this, position));
		deleteButton.setOnClickListener(new AddressDeleteClickListener(this, position));
		// The callback gets this row's holder, so only this row's icon changes when the popup
		// opens or closes.
		owner.progressDialog.show(holder.pointLayout, new AddressPopupCallback(this, holder));
	}
}
