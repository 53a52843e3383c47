/*
 * Applies the chosen filter: the static price and wine type values, last set by a button tap or a
 * reset, go in a map to the host ShopDetailActivity, which then closes the search panel; any other
 * host fails the cast.
 */
package com.dallelin.consumer;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class ConfirmFilterListener implements View.OnClickListener {
	final SearchFragment2 owner;

	ConfirmFilterListener(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ShopDetailActivity shopdetailactivity = (ShopDetailActivity)owner.getActivity();
		Map map = new HashMap();
		map.put("price", SearchFragment2.priceRange);
		map.put("type", SearchFragment2.wineType);
		shopdetailactivity.applyFilter(map);
		shopdetailactivity.closeSearch();
	}
}
