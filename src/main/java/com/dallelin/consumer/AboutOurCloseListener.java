/*
 * Click handler that finishes the about activity it was constructed with, so any click on the
 * attached view closes that screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class AboutOurCloseListener implements View.OnClickListener {
	final AboutOurActivity activity;

    AboutOurCloseListener(AboutOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
