/*
 * Handles taps on the "see more" row that ShopFragment.showProducts appends below the top
 * products, opening HotProductActivity from the fragment's host activity.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ActivityLauncher;

final class HotProductClickListener implements View.OnClickListener {
    final ShopFragment owner;

    HotProductClickListener(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity(owner.getActivity(),
                HotProductActivity.class);
    }
}
