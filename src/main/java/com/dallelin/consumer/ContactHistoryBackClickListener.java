/*
 * Back-button click handler that ends the owning ContactHistoryActivity by calling finish().
 */
package com.dallelin.consumer;

import android.view.View;

final class ContactHistoryBackClickListener implements View.OnClickListener {
    final ContactHistoryActivity activity;

    ContactHistoryBackClickListener(ContactHistoryActivity contactHistoryActivity) {
        this.activity = contactHistoryActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
