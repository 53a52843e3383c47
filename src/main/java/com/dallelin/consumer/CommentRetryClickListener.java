/*
 * Retry handler that reruns evaluateLoader with whatever query evaluateData currently holds.
 * CommentFilterCheckListener rebuilds that query on each filter change.
 */
package com.dallelin.consumer;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentRetryClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.evaluateLoader.execute(this.activity.evaluateData);
    }
}
