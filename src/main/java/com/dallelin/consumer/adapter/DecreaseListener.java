/*
 * Minus button of the quantity dialog: it lowers the shared count, never below 1, and refreshes
 * the count and total labels. Example: a count of 1 stays 1; with price "12.5", a count of 3 drops
 * to 2 and shows "￥25.00".
 */
package com.dallelin.consumer.adapter;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

final class DecreaseListener implements View.OnClickListener {

    final CartListAdapter.QuantityEditor editor;

    private final TextView countView;

    private final DecimalFormat format;

    private final TextView totalView;

	DecreaseListener(CartListAdapter.QuantityEditor quantityEditor, TextView tv, DecimalFormat df,
			TextView price) {
		editor = quantityEditor;
		countView = tv;
		format = df;
		totalView = price;
	}

	public final void onClick(View arg0) {
		if (editor.count > 1) {
			editor.count--;
		}
		countView.setText(new StringBuilder(String
				.valueOf(editor.count)).toString());
		editor.total = Float.parseFloat(editor.item.price) * editor.count;
		String text = format.format(editor.total);
		totalView.setText("￥" + text);
	}
}
