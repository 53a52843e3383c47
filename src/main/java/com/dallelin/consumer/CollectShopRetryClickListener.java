/*
 * Click handler on the shop tab's error layout that reruns the shared static request with the same
 * static params.
 */
package com.dallelin.consumer;

import android.view.View;

final class CollectShopRetryClickListener implements View.OnClickListener {
    final CollectShopFragment fragment;

    CollectShopRetryClickListener(CollectShopFragment collectShopFragment) {
        this.fragment = collectShopFragment;
    }

    @Override
    public final void onClick(View v) {
        CollectShopFragment.request.execute(CollectShopFragment.params);
    }
}
