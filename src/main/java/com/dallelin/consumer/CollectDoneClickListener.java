/*
 * Done-button handler that sets result code 200 on CollectActivity before finishing it, so the
 * code travels back to the caller.
 */
package com.dallelin.consumer;

import android.view.View;

final class CollectDoneClickListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectDoneClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(200);
        this.activity.finish();
    }
}
