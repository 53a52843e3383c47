/*
 * Runs a search with a history keyword tapped in the tips list: it hides the keyboard, sends the
 * keyword as a "keywords" filter to the host ShopDetailActivity, closes the panel and saves the
 * keyword to history again.
 */
package com.dallelin.consumer;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.dallelin.consumer.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

final class TipItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFocusListener parent;

	TipItemClickListener(SearchFocusListener searchFocusListener) {
		parent = searchFocusListener;
	}

    @Override
    public final void onItemClick(AdapterView listview, View view, int pos, long id) {
        // the footer row sits at index == size and is skipped here
        if (parent.owner.historyKeywords.size() != pos) {
        	InputMethodManager inputmethodmanager = (InputMethodManager)parent.owner.getActivity().getSystemService("input_method");
	        inputmethodmanager.hideSoftInputFromWindow(parent.owner.searchEdit.getWindowToken(), 0);
	        Map map = new HashMap();
	        // Positions below the list size index historyKeywords directly, e.g. with 3 keywords a
	        // tap at position 1 searches the second one.
	        map.put("keywords", (String)parent.owner.historyKeywords.get(pos));
	        ShopDetailActivity shopdetailactivity = (ShopDetailActivity)parent.owner.getActivity();
			shopdetailactivity.applyFilter(map);
			shopdetailactivity.closeSearch();
			AppHelper.saveSearchHistory((String)parent.owner.historyKeywords.get(pos));
        }
    }
}
