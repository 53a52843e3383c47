/*
 * Back-button click handler that ends the owning CommonProblemActivity through finish().
 */
package com.dallelin.consumer;

import android.view.View;

final class CommonProblemBackClickListener implements View.OnClickListener {
    final CommonProblemActivity activity;

    CommonProblemBackClickListener(CommonProblemActivity commonProblemActivity) {
        this.activity = commonProblemActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
