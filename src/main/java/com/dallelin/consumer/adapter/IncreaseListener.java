/*
 * Plus button of the quantity dialog. When logged in, the count stops at the product's stock,
 * parsed as an integer, and a toast is shown instead of increasing it. When not logged in there is
 * no upper limit. The count and total labels are redrawn in every case.
 */
package com.dallelin.consumer.adapter;

import android.view.View;
import android.widget.TextView;

import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.Logger;

import java.text.DecimalFormat;

final class IncreaseListener implements View.OnClickListener {

    final CartListAdapter.QuantityEditor editor;

    private final TextView countView;

    private final DecimalFormat format;

    private final TextView totalView;

	IncreaseListener(CartListAdapter.QuantityEditor quantityEditor, TextView tv, DecimalFormat df, TextView price) {
		editor = quantityEditor;
		countView = tv;
		format = df;
		totalView = price;
	}

	public final void onClick(View arg0) {
		if(SSWineApplication.loggedIn){
			// Example: stock "5" with a count of 5 shows the toast and leaves the count at 5.
			if(editor.count >= Integer.parseInt(editor.item.stock)){
				Logger.showToast(editor.adapter.context, "超出库存", 500);
			}else{
				editor.count++;
			}
		}else{
			editor.count++;
		}
		countView.setText(new StringBuilder(String.valueOf(editor.count))
				.toString());
		editor.total = Float.parseFloat(editor.item.price) * editor.count;
		String text = format.format(editor.total);
		totalView.setText("￥" + text);
		
	}
}
