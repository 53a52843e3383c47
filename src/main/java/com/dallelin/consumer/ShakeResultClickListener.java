/*
 * On a tap, opens ProductsDetailActivity with the itemId of the first item in
 * fragment.shakeRequest as the "id" extra, then calls finish on fragment.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

/**
 * 摇一摇
 */
final class ShakeResultClickListener implements View.OnClickListener {
    final AWaveFragment fragment;

    ShakeResultClickListener(AWaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment, ProductsDetailActivity.class);
        // Only index 0 is read, so the shake result list must be non-empty when this runs.
        intent.putExtra("id", ((com.dallelin.consumer.model.ShakeProduct) fragment.shakeRequest.items.get(0)).itemId);
        fragment.startActivity(intent);
        fragment.finish();
    }
}
