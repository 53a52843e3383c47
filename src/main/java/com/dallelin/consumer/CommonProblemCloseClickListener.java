/*
 * Close-button click handler that ends the owning CommonProblemActivity through finish(), the same
 * action as its back button.
 */
package com.dallelin.consumer;

import android.view.View;

final class CommonProblemCloseClickListener implements View.OnClickListener {
    final CommonProblemActivity activity;

    CommonProblemCloseClickListener(CommonProblemActivity commonProblemActivity) {
        this.activity = commonProblemActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
