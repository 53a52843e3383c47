/*
 * Opens a single-choice dialog over the activity's delivery modes, and
 * DeliveryMethodChoiceListener handles a pick and closes the dialog. Row 0 is preselected only
 * when the mode label reads exactly 送货上门; any other text preselects row 1.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.view.View;

final class DeliveryMethodDialogListener implements View.OnClickListener {
	DeliveryMethodDialogListener(SubmitOrderActivity owner) {
		this.activity = owner;
	}

	final SubmitOrderActivity activity;

	// Show delivery method AlertDialog
	@Override
	public final void onClick(View v) {
		// Create a list dialog
		new AlertDialog.Builder(activity)
				.setTitle("请选择配送方式")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						activity.deliveryModes,
						activity.deliveryModeText.getText()
								.toString().equals("送货上门") ? 0 : 1,
						new DeliveryMethodChoiceListener(this))
				.setNegativeButton("确定", null).show();
	}
}
