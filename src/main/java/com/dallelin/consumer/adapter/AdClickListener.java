/*
 * Opens the ad detail screen when a pager image is tapped, passing the tapped AdInfo as the "data"
 * extra; the adapter is kept only to reach its shared Context.
 */
package com.dallelin.consumer.adapter;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.AdActivity;
import com.dallelin.consumer.model.AdInfo;

final class AdClickListener
implements View.OnClickListener {
    final AdPagerAdapter adapter;
    private final AdInfo adInfo;

    AdClickListener (AdPagerAdapter adPagerAdapter, AdInfo adInfo) {
        this.adapter = adPagerAdapter;
        this.adInfo = adInfo;
    }

    /**
     * adType is parsed as an int, so a non-numeric value throws NumberFormatException before any
     * screen opens.
     */
    @Override
    public final void onClick (View view) {
        // Only ads of type 1 open the ad detail screen
        switch (Integer.parseInt(this.adInfo.adType)) {
            // Any parsed value other than 1 returns here; case 1 is empty and falls out of the
            // switch into the launch code below.
            default: {
                return;
            }
            case 1: 
        }
        Intent intent = new Intent(this.adapter.context, AdActivity.class);
        intent.putExtra("data", this.adInfo);
        this.adapter.context.startActivity(intent);
    }
}
