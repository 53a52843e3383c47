/*
 * Dismisses the upgrade prompt by finishing its activity, and nothing is sent to the main screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class VersionUpgradeCancelListener implements View.OnClickListener {
	VersionUpgradeCancelListener(VersionUpgradeActivity owner) {
		this.activity = owner;
	}

	final VersionUpgradeActivity activity;

	@Override
	public final void onClick(View view) {
        activity.finish();
	}
}
