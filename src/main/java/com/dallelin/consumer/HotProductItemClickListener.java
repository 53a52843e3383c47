package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class HotProductItemClickListener implements AdapterView.OnItemClickListener {
	final HotProductActivity owner;

	HotProductItemClickListener(HotProductActivity owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		owner.productList.items.get(position).onClick(owner);
	}
}
