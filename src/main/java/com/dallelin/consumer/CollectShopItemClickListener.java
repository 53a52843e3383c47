/*
 * Opens ShopDetailActivity for the tapped favourite shop, passing the itemId at that position in
 * the static request.items as "id". It is started from the host activity with request code 2, so
 * the result returns to that activity.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.FavoriteShop;

final class CollectShopItemClickListener implements AdapterView.OnItemClickListener {
    final CollectShopFragment fragment;

    CollectShopItemClickListener(CollectShopFragment collectShopFragment) {
        this.fragment = collectShopFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.fragment.getActivity(), ShopDetailActivity.class);
        intent.putExtra("id", ((FavoriteShop) CollectShopFragment.request.items.get(i)).itemId);
        this.fragment.getActivity().startActivityForResult(intent, 2);
    }
}
