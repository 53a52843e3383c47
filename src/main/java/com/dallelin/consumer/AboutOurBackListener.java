/*
 * Closes the about activity when the attached view is clicked, by calling finish on the activity
 * passed to the constructor.
 */
package com.dallelin.consumer;

import android.view.View;

final class AboutOurBackListener implements View.OnClickListener {
	final AboutOurActivity activity;

    AboutOurBackListener(AboutOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
