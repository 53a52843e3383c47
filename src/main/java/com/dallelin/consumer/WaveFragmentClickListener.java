/*
 * Click handler that forwards any tap to the owning AWaveFragment's onShake method.
 */
package com.dallelin.consumer;

import android.view.View;

final class WaveFragmentClickListener implements View.OnClickListener {
	final AWaveFragment owner;

	WaveFragmentClickListener(AWaveFragment owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.onShake();
	}
}
