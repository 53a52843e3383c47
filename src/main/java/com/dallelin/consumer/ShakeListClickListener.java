package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

/**
 * A long press on the shake result lists every product that the same filters find
 * (ShakeActivity), where a tap opens only the first.
 */
final class ShakeListClickListener implements View.OnLongClickListener {
	final AWaveFragment fragment;

	ShakeListClickListener(AWaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		Intent intent = new Intent(fragment, ShakeActivity.class);
		intent.putExtra("cate", fragment.cateText.getText().toString());
		// The price label starts with a "/" that onShake also drops.
		intent.putExtra("price", fragment.priceText.getText().toString().substring(1));
		fragment.startActivity(intent);
		return true;
	}
}
