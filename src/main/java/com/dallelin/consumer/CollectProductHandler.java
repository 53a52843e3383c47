/*
 * Applies FavProductListRequest results to CollectProductFragment by switching on message.what.
 * Code 1701 refreshes the adapter from the static request.favorites and toggles the empty layout.
 * Codes -1 and 1702 close the dialog, show both placeholder layouts and toast an error. Code 100
 * toasts the text carried in the message and reruns the request with the same params.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class CollectProductHandler extends Handler {
    final CollectProductFragment fragment;

    CollectProductHandler(CollectProductFragment collectProductFragment) {
        this.fragment = collectProductFragment;
    }

    /**
     * Nothing is updated unless getActivity() is non-null and not finishing.
     */
    @Override
    public final void handleMessage(Message message) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            switch (message.what) {
                case -1:
                    this.fragment.activity.dismissDialog();
                    this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                    Logger.showToast(this.fragment.getActivity(), "网络连接错误", 0);
                    return;
                // The toast text comes from the "message" string in the message's Bundle. The
                // dialog is not dismissed here, so it stays open until a later code closes it.
                case 100:
                    Logger.showToast(this.fragment.getActivity(), message.getData().getString("message"), 0);
                    CollectProductFragment.request.execute(CollectProductFragment.params);
                    return;
                case 1701:
                    this.fragment.activity.dismissDialog();
                    this.fragment.adapter.setProducts(CollectProductFragment.request.favorites);
                    // A non-empty result hides only the empty layout and leaves errorLayout as it
                    // was. An empty result shows the empty layout and hides errorLayout, e.g. zero
                    // favourites after an earlier 1702.
                    if (CollectProductFragment.request.favorites.size() > 0) {
                        this.fragment.emptyLayout.setVisibility(View.GONE);
                        return;
                    }
                    this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                    this.fragment.errorLayout.setVisibility(View.GONE);
                    return;
                case 1702:
                    this.fragment.activity.dismissDialog();
                    this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                    Logger.showToast(this.fragment.getActivity(), "网络连接错误", 0);
                    return;
                default:
                    return;
            }
        }
    }
}
