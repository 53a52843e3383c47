/*
 * Retry click handler: reruns classifyLoader with the activity's stored classifyData, then shows
 * the loading dialog. ClassifyHandler dismisses that dialog on either of its result codes.
 */
package com.dallelin.consumer;

import android.view.View;

final class ClassifyRetryClickListener implements View.OnClickListener {
    final ClassifyActivity activity;

    ClassifyRetryClickListener(ClassifyActivity classifyActivity) {
        this.activity = classifyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.classifyLoader.execute(this.activity.classifyData);
        this.activity.showLoading();
    }
}
