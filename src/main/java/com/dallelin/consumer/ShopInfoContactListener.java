/*
 * Starts ChatActivity for the shop of a ShopInfoActivity, reading the shop's id and name from its
 * detail at tap time.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

/**
 * Opens the chat with the shop of the information page, as the order page's chat button does.
 */
final class ShopInfoContactListener implements View.OnClickListener {
	final ShopInfoActivity activity;

	ShopInfoContactListener(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, ChatActivity.class);
		intent.putExtra("merchant_id", this.activity.detail.itemId);
		// No product is attached, so product_id goes as an empty string.
		intent.putExtra("product_id", "");
		intent.putExtra("shop_name", this.activity.detail.name);
		this.activity.startActivity(intent);
	}
}
