/*
 * Hides the fragment's help layout on click, using GONE so the hidden panel also gives up its
 * space in the layout.
 */
package com.dallelin.consumer;

import android.view.View;

final class AWaveHideListener implements android.view.View.OnClickListener {

	final AWaveFragment fragment;

	AWaveHideListener(AWaveFragment aWaveFragment) {
		fragment = aWaveFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.helpLayout.setVisibility(View.GONE);
	}
}
