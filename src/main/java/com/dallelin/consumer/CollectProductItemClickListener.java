/*
 * Opens ProductsDetailActivity for the tapped favourite, passing the id of the product at that
 * position in the static request.favorites as the "id" extra. Because it is started from the host
 * activity with request code 1, the result goes to the activity's onActivityResult.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.ProductItem;

final class CollectProductItemClickListener implements AdapterView.OnItemClickListener {
    final CollectProductFragment fragment;

    CollectProductItemClickListener(CollectProductFragment collectProductFragment) {
        this.fragment = collectProductFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.fragment.getActivity(), ProductsDetailActivity.class);
        intent.putExtra("id", ((ProductItem) CollectProductFragment.request.favorites.get(i)).id);
        this.fragment.getActivity().startActivityForResult(intent, 1);
    }
}
