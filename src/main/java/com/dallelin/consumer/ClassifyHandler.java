/*
 * Applies category-load results to ClassifyActivity by switching on message.what. Code 101 hides
 * the dialog and both placeholder layouts, then pushes classifyLoader.items into the adapter. Code
 * 102 hides the dialog and shows an error toast. Any other code is ignored.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class ClassifyHandler extends Handler {
    final ClassifyActivity activity;

    ClassifyHandler(ClassifyActivity classifyActivity) {
        this.activity = classifyActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                this.activity.dismissDialog();
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.netErrorLayout.setVisibility(View.GONE);
                this.activity.classifyAdapter.setItems(this.activity.classifyLoader.items);
                this.activity.classifyAdapter.notifyDataSetChanged();
                return;
            case 102:
                this.activity.dismissDialog();
                // The placeholders appear only when nothing is held. Categories loaded earlier
                // therefore stay on screen after a failed reload.
                if (this.activity.classifyLoader.items.size() == 0) {
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    this.activity.netErrorLayout.setVisibility(View.VISIBLE);
                }
                Logger.showToast(this.activity, "网络连接错误", 0);
                return;
            default:
                return;
        }
    }
}
