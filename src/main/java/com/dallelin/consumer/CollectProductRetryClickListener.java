/*
 * Click handler on the product tab's error layout. It reruns the shared static request with its
 * shared static params, so a retry repeats the first query exactly.
 */
package com.dallelin.consumer;

import android.view.View;

final class CollectProductRetryClickListener implements View.OnClickListener {
    final CollectProductFragment fragment;

    CollectProductRetryClickListener(CollectProductFragment collectProductFragment) {
        this.fragment = collectProductFragment;
    }

    @Override
    public final void onClick(View v) {
        CollectProductFragment.request.execute(CollectProductFragment.params);
    }
}
