/*
 * Cancel button of the quantity dialog: closes the dialog and sets the shared editor count to 1,
 * leaving the product's num unchanged.
 */
package com.dallelin.consumer.adapter;

import android.app.Dialog;
import android.view.View;

final class CancelEditListener implements View.OnClickListener {
	
	final CartListAdapter.QuantityEditor editor;
	private final Dialog dialog;

	CancelEditListener(CartListAdapter.QuantityEditor quantityEditor, Dialog aertDialog) {
		editor = quantityEditor;
		dialog = aertDialog;
	}

	public final void onClick(View arg0) {
		dialog.dismiss();
		editor.count = 1;
	}
}
