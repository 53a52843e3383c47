/*
 * Updates the cart activity from messages sent by other code: a bind-phone check before ordering,
 * changes to price and select-all, cart-load results, a network error and single-item removals.
 * Each case reads and changes the activity's fields directly.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.cart.CartStore;
import com.dallelin.cart.ShopDatabase;
import com.dallelin.consumer.utils.Logger;

final class ShopcartMessageHandler extends Handler {
	ShopcartMessageHandler(ShopcartActivity shopcartActivity1) {
		activity = shopcartActivity1;
	}

	@Override
	public final void handleMessage(Message msg) {
		String selectedCount;
		switch (msg.what) {
		default:
			break;
		// The "extra" string is the bound phone. If it is empty, a toast asks the user to bind one
		// and BindMobilephone opens with an empty "bindphone" extra. Otherwise the selected items
		// go to SubmitOrderActivity.
		case 200:
			Bundle b = msg.getData();
			String bindPhone = b.getString("extra");
			if("".equals(bindPhone)) {
				Logger.showToast(activity, "请先绑定手机号", 0);
				Intent bindMobilePhoneIntent = new Intent(activity, BindMobilephone.class);
				bindMobilePhoneIntent.putExtra("bindphone", "");
				activity.startActivity(bindMobilePhoneIntent);
			} else {
				Intent submitIntent = new Intent(activity, SubmitOrderActivity.class);
				submitIntent.putExtra("data", activity.cartAdapter.getSelectedItems());
				activity.startActivity(submitIntent);
			}
			break;
		// msg.obj holds the total text and arg1 holds the select-all code passed to setSelectAll.
		case 1:
			selectedCount = (String) msg.obj;
			activity.totalPriceView.setText("¥ " + selectedCount);
			activity.setSelectAll(msg.arg1);
			break;

		// A non-empty load replaces the adapter's data, expands every group and resets the total
		// to "¥ 0.00" and select-all to 0; an empty load shows the empty layout.
		case 1901:
			activity.dismissDialog();
			if (activity.cartLoader.items.size() > 0) {
				Logger.logDebugWithTag("MESSAGE_OK", new StringBuilder(String.valueOf(activity.cartLoader.items.size())).toString());
				activity.emptyLayout.setVisibility(View.GONE);
				activity.cartAdapter.setData(activity.cartLoader.items);
				for (int i = 0; i < activity.cartAdapter.getGroupCount(); i++)
					activity.expandableList.expandGroup(i);

				activity.updateTipsVisibility();
				activity.totalPriceView.setText("¥ 0.00");
				activity.setSelectAll(0);
			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}

			break;
		case 0:
			activity.emptyLayout.setVisibility(View.VISIBLE);
			break;
		case 1902:
			activity.dismissDialog();
			Logger.showToast(activity, "网络连接错误", 0);
			break;
		// Removes the product named by "pid" from the local cart and reloads the cart only once no
		// local items remain.
		case 100:
		     Bundle data = msg.getData();
		     String productId = data.getString("pid");
		     CartStore.removeFromCart(activity, productId);
		     if(ShopDatabase.loadCartItems(activity).size() == 0)
		    	 activity.reloadCart();
		     break;
		}
	}

	final ShopcartActivity activity;
	
}
