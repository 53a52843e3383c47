/*
 * Rebuilds the review query when a rating filter is checked, reruns evaluateLoader with it, and
 * shows the loading dialog.
 */
package com.dallelin.consumer;

import android.widget.RadioGroup;

import java.util.HashMap;

final class CommentFilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CommentActivity activity;

    CommentFilterCheckListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The shared evaluateData list is cleared and given one fresh map.
        // CommentRetryClickListener therefore repeats this same filtered query.
        this.activity.evaluateData.clear();
        this.activity.evaluateParams = new HashMap();
        this.activity.evaluateParams.put("id", this.activity.productId);
        // Favourable maps to rate "1", medium to "0" and negative to "-1". Any other id sends only
        // the product id, with no rate key.
        switch (i) {
            case R.id.merch_evaluate_favourable_comment:
                this.activity.evaluateParams.put("rate", "1");
                break;
            case R.id.merch_evaluate_medium_comment:
                this.activity.evaluateParams.put("rate", "0");
                break;
            case R.id.merch_evaluate_negative_comment:
                this.activity.evaluateParams.put("rate", "-1");
                break;
            default:
                break;
        }
        this.activity.evaluateData.add(this.activity.evaluateParams);
        this.activity.evaluateLoader.execute(this.activity.evaluateData);
        this.activity.showLoading();
    }
}
