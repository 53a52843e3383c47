/*
 * Back-button click handler that ends the owning CommentActivity by calling finish().
 */
package com.dallelin.consumer;

import android.view.View;

final class CommentBackClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentBackClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
