/*
 * Opens shop detail for a tapped nearby-shop row, taking the merchant from the host activity's POI
 * list at the clicked position.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.MerchantSummary;
import com.dallelin.consumer.utils.ActivityLauncher;

final class ShopNearbyItemClickListener2 implements AdapterView.OnItemClickListener {
	ShopNearbyItemClickListener2(ShopNearbyFragment shopNearbyFragment2) {
		fragment = shopNearbyFragment2;
	}

	@Override
	public final void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
		
		// Positions at or past the list size are ignored; e.g. with 10 shops and no header, a tap
		// at position 10 (the footer row) opens nothing.
		if (fragment.activity.getPois().size() > position) {
				MerchantSummary uid = (MerchantSummary) fragment.activity.getPois().get(position);
				ActivityLauncher.startShopDetail(fragment.getActivity(), uid);
		}
	}

	
	final ShopNearbyFragment fragment;
	
}
