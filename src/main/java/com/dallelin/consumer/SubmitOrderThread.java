package com.dallelin.consumer;

import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductDetail;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.ApiClient;

/**
 * Builds comma-separated id and count lists and calls createOrder off the UI thread. Replies go to
 * the activity's handler.
 */
final class SubmitOrderThread extends Thread {
	SubmitOrderThread(SubmitOrderClickListener owner) {
		this.owner = owner;
	}

	final SubmitOrderClickListener owner;

	@Override
	public final void run() {
		String idstring = "";
		String countstring = "";

		// Parsing the orders list - items
		if (owner.activity.quantity > 0) {
			// A positive quantity means a direct purchase, where cartItems holds one ProductDetail
			// at index 0 and quantity is its count. Otherwise cartItems holds CartShop entries,
			// and every product of every shop is added.
			ProductDetail thisitem = (ProductDetail) owner.activity.cartItems
					.get(0);
			idstring = thisitem.itemId;
			countstring = String.valueOf(owner.activity.quantity);
		} else {
			for (int i = 0; i < owner.activity.cartItems.size(); i++) {
				CartShop shp = (CartShop) owner.activity.cartItems.get(i);

				for (int j = 0; j < shp.products.size(); j++) {

					ProductItem item = (ProductItem) shp.products.get(j);
					// A comma follows each id and each count, e.g. products 7×2 and 9×1 give
					// "7,9," and "2,1,". The trims below drop the final comma.
					idstring += item.id + ",";
					countstring += item.num + ",";
				}
			}
		}

		// remove the suffix comas
		if (idstring.endsWith(",")) {
			idstring = idstring
					.substring(0, idstring.length() - 1);
		}

		if (countstring.endsWith(",")) {
			countstring = countstring.substring(0,
					countstring.length() - 1);
		}

		// SubmitOrderClickListener checks that orderAdapter is non-null before this thread starts.
		String cartinfo = owner.activity.orderAdapter.getLeaves();

		// payChannel picks the last createOrder argument: "0" for cash on delivery and "1" for
		// Alipay. Only the cash-on-delivery branch shows the loading dialog, and any other channel
		// value sends no request.
		if (SSWineApplication.payChannel
				.equals("货到付款")) {
			// 货到付款
			owner.activity.showLoading();

			System.out.println(owner.activity.deliveryModeText
					.getText().toString());

			ApiClient.createOrder(idstring, countstring,
					cartinfo, owner.activity.deliveryModeText
							.getText().toString(),
					owner.activity.consigneeId, "0",
					owner.activity.handler);
		}

		if (SSWineApplication.payChannel
				.equals("支付宝支付")) {
			// 支付宝
			System.out.println(owner.activity.deliveryModeText
					.getText().toString());

			ApiClient.createOrder(idstring, countstring,
					cartinfo, owner.activity.deliveryModeText
							.getText().toString(),
					owner.activity.consigneeId, "1",
					owner.activity.handler);
		}
	}
}
