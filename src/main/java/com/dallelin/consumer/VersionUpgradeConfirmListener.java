/*
 * Posts an empty message with what 0 to SSWineActivity's static globalHandler, then closes the
 * upgrade prompt.
 */
package com.dallelin.consumer;

import android.view.View;

final class VersionUpgradeConfirmListener implements View.OnClickListener {
	VersionUpgradeConfirmListener(VersionUpgradeActivity owner) {
		this.activity = owner;
	}

	final VersionUpgradeActivity activity;

	@Override
	public final void onClick(View view) {
        // globalHandler must already be set, or this call throws.
        SSWineActivity.globalHandler.sendEmptyMessage(0);

        activity.finish();
	}
}
