/*
 * Receives the area task's completion on this handler: for message 1001 it clears the fragment's
 * current shop list, then makes shops refer to the loader's items list.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

final class ShopNearbyHandler2 extends Handler {
	ShopNearbyHandler2(ShopNearbyFragment shopNearbyFragment) {
		fragment = shopNearbyFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1001:
			
			fragment.shops.clear();
			fragment.shops = fragment.loader.items;
			break;
		}
	}
	
	final ShopNearbyFragment fragment;
	
}
