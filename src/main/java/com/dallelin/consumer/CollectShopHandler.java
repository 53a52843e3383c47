/*
 * Applies FavoriteShopsRequest results to CollectShopFragment by switching on message.what. Code
 * 1601 refreshes SearchAdapter from the static request.items and toggles the empty layout. Codes
 * -1 and 1602 close the dialog, show both placeholder layouts and toast an error. Code 100 toasts
 * the Bundle's "message" text and reruns the request with the same params.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class CollectShopHandler extends Handler {
    final CollectShopFragment fragment;

    CollectShopHandler(CollectShopFragment collectShopFragment) {
        this.fragment = collectShopFragment;
    }

    /**
     * Updates only while getActivity() is non-null and not finishing.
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
                // The dialog is not dismissed for this code; it stays open until the rerun request
                // reports another code.
                case 100:
                    Logger.showToast(this.fragment.getActivity(), message.getData().getString("message"), 0);
                    CollectShopFragment.request.execute(CollectShopFragment.params);
                    return;
                case 1601:
                    this.fragment.activity.dismissDialog();
                    this.fragment.adapter.setProducts(CollectShopFragment.request.items);
                    // A non-empty list hides only the empty layout and leaves errorLayout
                    // unchanged. Zero shops show the empty layout and hide errorLayout.
                    if (CollectShopFragment.request.items.size() > 0) {
                        this.fragment.emptyLayout.setVisibility(View.GONE);
                        return;
                    }
                    this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                    this.fragment.errorLayout.setVisibility(View.GONE);
                    return;
                case 1602:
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
