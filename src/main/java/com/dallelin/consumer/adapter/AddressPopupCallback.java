/*
 * Popup state listener tied to one row's view holder. Each show or hide of the address popup swaps
 * that row's pointIcon background: new_address_grad_up while the popup is hidden,
 * new_address_grad_down while it is showing.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.R;
import com.dallelin.consumer.utils.PopupMenuHelper;

final class AddressPopupCallback implements PopupMenuHelper.PopupStateListener {
	final AddressItemClickListener parent;

	private final DeliveryAddressAdapter.ViewHolder holder;

	AddressPopupCallback(final AddressItemClickListener parent, DeliveryAddressAdapter.ViewHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public final void onStateChanged(boolean isHide) {
		if (isHide)
			holder.pointIcon.setBackgroundResource(R.drawable.new_address_grad_up);
		else
			holder.pointIcon.setBackgroundResource(R.drawable.new_address_grad_down);
	}
}
