/*
 * Close handler that finishes the hot product screen when its button is tapped.
 */
package com.dallelin.consumer;

import android.view.View;

final class HotProductCloseListener implements View.OnClickListener {
	final HotProductActivity owner;

	HotProductCloseListener(HotProductActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View arg0) {
		owner.finish();
	}
}
