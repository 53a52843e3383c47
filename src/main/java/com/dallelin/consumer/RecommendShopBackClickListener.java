/*
 * Back button handler for the recommended shop screen; a click finishes that activity and nothing
 * else.
 */
package com.dallelin.consumer;

import android.view.View;

final class RecommendShopBackClickListener implements View.OnClickListener {
    final RecommendShopActivity activity;

    RecommendShopBackClickListener(RecommendShopActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
        activity.finish();
    }
}
