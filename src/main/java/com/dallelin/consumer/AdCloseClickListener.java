/*
 * Click handler that finishes the given ad activity, so tapping the attached view closes the ad
 * screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class AdCloseClickListener implements View.OnClickListener {
    final AdActivity activity;

    AdCloseClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
