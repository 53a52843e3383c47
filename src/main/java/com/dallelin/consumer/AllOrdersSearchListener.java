/*
 * Runs a keyword search when the search field fires an editor action. It hides the keyboard,
 * replaces the query with one map of range and keywords, reruns the order request and shows the
 * loading dialog.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.HashMap;

final class AllOrdersSearchListener implements TextView.OnEditorActionListener {

	final AllordersFragment fragment;

	AllOrdersSearchListener(AllordersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int i,
			KeyEvent keyevent) {
		InputMethodManager inputMethodManager = (InputMethodManager) fragment
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
		// The query list is cleared first so it always holds exactly one parameter map; the range
		// tab index is sent as a string, so 1 becomes "1".
		fragment.orders.clear();
		fragment.params = new HashMap<String, String>();
		fragment.params.put("range", fragment.rangeIndex + "");
		fragment.params.put("keywords", fragment.searchEdit.getText().toString());
		fragment.orders.add(fragment.params);
		fragment.orderRequest.execute(fragment.orders);
		fragment.showLoading();
		// Returning true consumes the action whatever its id, so the keyboard runs no default
		// action of its own.
		return true;
	}
}
