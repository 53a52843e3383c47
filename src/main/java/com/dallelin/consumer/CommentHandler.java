/*
 * Applies evaluateLoader results to CommentActivity and ignores messages once the activity is
 * finishing. For 1801 the dialog closes and either the empty layout or the review list is shown.
 * For 1802 the empty and network-error layouts replace the list and an error toast appears.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class CommentHandler extends Handler {
    final CommentActivity activity;

    CommentHandler(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.activity != null && !this.activity.isFinishing()) {
            switch (message.what) {
                case 1801:
                    this.activity.dismissDialog();
                    // An empty result hides netErrorLayout and the list and leaves the adapter
                    // untouched.
                    if (this.activity.evaluateLoader.reviews.size() == 0) {
                        this.activity.emptyLayout.setVisibility(View.VISIBLE);
                        this.activity.netErrorLayout.setVisibility(View.GONE);
                        this.activity.evaluateList.setVisibility(View.GONE);
                        return;
                    }
                    // With reviews present, the list is made visible and redrawn through setItems
                    // and notifyDataSetChanged. netErrorLayout keeps its earlier visibility.
                    this.activity.emptyLayout.setVisibility(View.GONE);
                    this.activity.evaluateList.setVisibility(View.VISIBLE);
                    this.activity.evaluateAdapter.setItems(this.activity.evaluateLoader.reviews);
                    this.activity.evaluateAdapter.notifyDataSetChanged();
                    return;
                case 1802:
                    this.activity.dismissDialog();
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    this.activity.netErrorLayout.setVisibility(View.VISIBLE);
                    this.activity.evaluateList.setVisibility(View.GONE);
                    Logger.showToast(this.activity, "网络连接错误", 0);
                    return;
                default:
                    return;
            }
        }
    }
}
