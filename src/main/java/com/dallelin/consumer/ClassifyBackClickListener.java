/*
 * Back-button click handler that ends the owning ClassifyActivity through finish(). It keeps no
 * state beyond that activity reference.
 */
package com.dallelin.consumer;

import android.view.View;

final class ClassifyBackClickListener implements View.OnClickListener {
    final ClassifyActivity activity;

    ClassifyBackClickListener(ClassifyActivity classifyActivity) {
        this.activity = classifyActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
