/*
 * Opens the product behind a tapped sub-row of the order-submit list. In direct-buy mode
 * (buyQuantity above 0), entry 0 handles the click whatever the row; otherwise the ProductItem at
 * subPosition in the CartShop at position does. Both paths then set
 * ProductsDetailActivity.hideBottomFlag to 100.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

import com.dallelin.consumer.ProductsDetailActivity;
import com.dallelin.consumer.model.BaseModel;
import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductItem;

final class SubmitItemClickListener implements View.OnClickListener {
	final SubmitOrderAdapter owner;
	private final int position;
	private final int subPosition;

	SubmitItemClickListener(SubmitOrderAdapter adapter, int pos, int subPos) {
		this.owner = adapter;
		this.position = pos;
		this.subPosition = subPos;
	}

	public final void onClick(View view) {
		if (this.owner.buyQuantity > 0) {
			((BaseModel) this.owner.items.get(0)).onClick(this.owner.context);
		} else {
			((ProductItem) ((CartShop) this.owner.items.get(this.position)).products.get(this.subPosition))
					.onClick(this.owner.context);
		}
		ProductsDetailActivity.hideBottomFlag = 100;
	}
}
