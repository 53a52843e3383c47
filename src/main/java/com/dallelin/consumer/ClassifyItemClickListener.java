/*
 * Opens the product list for the tapped category. It looks up the model at the clicked position in
 * classifyLoader.items, the same list ClassifyHandler gives the adapter, so positions match only
 * while both hold the same items.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.BaseModel;
import com.dallelin.consumer.utils.ActivityLauncher;

final class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifyActivity activity;

    ClassifyItemClickListener(ClassifyActivity classifyActivity) {
        this.activity = classifyActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ActivityLauncher.startProductsList(this.activity, (BaseModel) this.activity.classifyLoader.items.get(i));
    }
}
