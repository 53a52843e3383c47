/*
 * Moves the ViewPager to match the checked tab: tabBtn1 selects page 0, tabBtn2 page 1, and other
 * ids are ignored. CollectPageChangeListener does the reverse, checking the tab for a selected
 * page.
 */
package com.dallelin.consumer;

import android.widget.RadioGroup;

final class CollectTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CollectActivity activity;

    CollectTabCheckListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.tabBtn1:
                this.activity.viewPager.setCurrentItem(0);
                return;
            case R.id.tabBtn2:
                this.activity.viewPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }
}
