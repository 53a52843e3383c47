/*
 * Starts a keyword search on any editor action from the search field: a non-empty query is saved
 * to history, the keyboard is hidden, and the host ShopDetailActivity receives a "keywords" filter
 * and closes the search panel.
 */
package com.dallelin.consumer;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

import java.util.HashMap;
import java.util.Map;

final class SearchActionListener implements TextView.OnEditorActionListener {
	final SearchFragment2 owner;
	
	SearchActionListener(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int actionid, KeyEvent keyevent) {
		String s = owner.searchEdit.getText().toString();
		// Only the exact empty string is rejected; a query made of spaces passes through.
		if ( s.equals("") ) {
			Logger.showToast(owner.getActivity(), "请输入搜索关键字", 0);
		} else {
			AppHelper.saveSearchHistory(s);
			InputMethodManager inputmethodmanager = (InputMethodManager)owner.getActivity().getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);
            Map map = new HashMap();
            map.put("keywords", s);
            ShopDetailActivity shopdetailactivity = (ShopDetailActivity)owner.getActivity();
            shopdetailactivity.applyFilter(map);
            shopdetailactivity.closeSearch();
		}
		// The action is consumed in both branches, so the field's default handling never runs.
		return true;
	}
}
