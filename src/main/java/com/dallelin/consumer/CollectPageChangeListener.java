/*
 * Keeps the tab radio buttons in step with the ViewPager and refreshes both favourites lists
 * whenever a page is selected.
 */
package com.dallelin.consumer;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class CollectPageChangeListener implements ViewPager.OnPageChangeListener {
    final CollectActivity activity;

    CollectPageChangeListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    /**
     * Checks the radio button whose child index equals the page index, which relies on the tabs
     * being the group's children in page order. It then reloads both fragments, not just the
     * visible one.
     */
    @Override
    public final void onPageSelected(int i) {
        ((RadioButton) this.activity.tabGroup.getChildAt(i)).setChecked(true);
        this.activity.favoriteGoodsFragment.reload();
        this.activity.favoriteShopFragment.reload();
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
