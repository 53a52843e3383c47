/*
 * Forwards a tap on a hot product row to the ProductSummary at the same position in topProducts,
 * calling its onClick with the screen.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.ProductSummary;

final class HotProductItemClickListener implements AdapterView.OnItemClickListener {
	final HotProductActivity owner;

	HotProductItemClickListener(HotProductActivity owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		((ProductSummary) owner.productList.topProducts.get(position)).onClick(owner);
	}
}
