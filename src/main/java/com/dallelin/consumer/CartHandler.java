/*
 * Runs on the looper of the thread that created it and updates ShopcartFragment's cart screen
 * according to msg.what: it shows the empty or network-error layouts, loads cart items into the
 * expandable list, shows a total price sent in a message, removes one item from the local cart, or
 * opens the phone-binding or order screen. Every case reads the owner's fields directly, so its
 * views, owner.cart and owner.adapter must exist before any message arrives.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.cart.CartStore;
import com.dallelin.cart.ShopDatabase;

final class CartHandler extends Handler {
	final ShopcartFragment owner;

    CartHandler(ShopcartFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        case 0:
    		owner.emptyLayout.setVisibility(View.VISIBLE);
    		break;
    		
        case 1901:
        	owner.activity.dismissDialog();
        	owner.netErrorLayout.setVisibility(View.GONE);
        	owner.shopcartNetErrorLayout.setVisibility(View.GONE);
        	if ( owner.cart.items.size() > 0 ) {
        		Logger.logDebugWithTag("MESSAGE_OK", owner.cart.items.size() + "");
        		owner.emptyLayout.setVisibility(View.GONE);
        		owner.adapter.setData(owner.cart.items);
        		// Expands every group so all child rows show right after loading; the group count
        		// is read from the adapter after setData.
        		for (int i = 0; i < owner.adapter.getGroupCount(); i++) {
        			owner.orderList.expandGroup(i);
        		}
        		owner.updateTipVisibility();
        		// Resets the displayed total and passes 0 to setSelectAll, the same argument case
        		// 1 takes from arg1.
        		owner.totalPriceText.setText("¥ 0.00");
        		owner.setSelectAll(0);
            } else {
            	owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        	break;
        	
        case 1902:
        	owner.activity.dismissDialog();
        	owner.shopcartNetErrorLayout.setVisibility(View.VISIBLE);
        	owner.netErrorLayout.setVisibility(View.VISIBLE);
        	Logger.showToast(owner.getActivity(), "网络连接错误", 0);
        	break;
        	
        case 1:
        	// msg.obj must be the price text, e.g. "12.50" shows as "¥ 12.50"; arg1 goes to
        	// setSelectAll unchanged.
        	String price = (String) msg.obj;
    		System.out.println("shopcart " + price);
    		owner.totalPriceText.setText("¥ " + price);
        	owner.setSelectAll(msg.arg1);
        	break;
        	
        case 100:
        	Bundle bundle = msg.getData();
    		CartStore.removeFromCart(owner.getActivity(), bundle.getString("pid"));
    		// Reloads the local cart after the removal and refreshes the screen only when it has
    		// become empty.
    		if ( ShopDatabase.loadCartItems(owner.getActivity()).size() == 0 ) owner.refreshCart();
        	break;
        	
        case 200:
        	String cellphone = msg.getData().getString("extra");
    		// A null number does not equal "" and so leads to the order screen, like any non-empty
    		// value.
    		if ( "".equals(cellphone) ) {
    			Logger.showToast(owner.getActivity(), "请先绑定手机号", 0);
    			Intent intent = new Intent(owner.getActivity(), BindMobilephone.class);
    			intent.putExtra("bindphone", "");
    			owner.startActivity(intent);
    		} else {
    			Intent intent = new Intent(owner.getActivity(), SubmitOrderActivity.class);
    			intent.putExtra("data", owner.adapter.getSelectedItems());
    			owner.startActivity(intent);
    		}
        	break;
		}
	}
}
