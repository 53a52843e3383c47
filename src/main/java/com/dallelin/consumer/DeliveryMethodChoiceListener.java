/*
 * Handles a pick in the delivery-mode list: shows the chosen mode, then updates the fee and
 * payable labels and tells the order adapter whether shipping is free.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class DeliveryMethodChoiceListener implements
        DialogInterface.OnClickListener {
	final DeliveryMethodDialogListener owner;

	DeliveryMethodChoiceListener(DeliveryMethodDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.deliveryModeText
				.setText(owner.activity.deliveryModes[which]);

		System.out.println("pppp+ffff" + owner.activity.totalCost + "FFFFFF"
				+ owner.activity.shippingFee);

		// Index 1 (the second entry of deliveryModes) shows the fee as zero and charges totalCost
		// minus shippingFee, e.g. 120 − 10 = 110. Any other index shows the fee and charges the
		// full totalCost.
		if (which == 1) {
			owner.activity.totalFareText.setText("¥" + 0.0 + ")");
			owner.activity.realCostText.setText("¥"
					+ (owner.activity.totalCost - owner.activity.shippingFee));

			owner.activity.orderAdapter.setFreeShipping(true);
		} else {
			owner.activity.totalFareText.setText("¥"
					+ owner.activity.shippingFee + ")");
			owner.activity.realCostText.setText("¥"
					+ owner.activity.totalCost);

			owner.activity.orderAdapter.setFreeShipping(false);
		}
		dialog.dismiss();
	}
}
