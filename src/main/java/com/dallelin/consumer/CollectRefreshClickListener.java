/*
 * Refresh handler that reloads only the visible collection page. Page 0 reloads the product
 * fragment, and any other index reloads the shop fragment.
 */
package com.dallelin.consumer;

import android.view.View;

final class CollectRefreshClickListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectRefreshClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.viewPager.getCurrentItem() == 0) {
            this.activity.favoriteGoodsFragment.reload();
        } else {
            this.activity.favoriteShopFragment.reload();
        }
    }
}
