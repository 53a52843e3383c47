/*
 * Handles taps on the list footer's load-more text: it hides that text, adds one to the fragment's
 * shared page counter and asks the owning activity to reload shops for the new page.
 */
package com.dallelin.consumer;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class LoadMoreClickListener implements View.OnClickListener {
	LoadMoreClickListener(ShopNearbyFragment shopNearbyFragment) {
		fragment = shopNearbyFragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.add_msg:
			fragment.addMoreText.setVisibility(View.GONE);
			fragment.page += 1;
			Map params = new HashMap();
			params.put("page", String.valueOf(fragment.page));
			
			fragment.activity.reloadShops(params);
			
			break;
		}
	}
	
	final ShopNearbyFragment fragment;
	
}
