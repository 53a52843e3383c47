package com.dallelin.consumer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dallelin.consumer.utils.AppHelper;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopFragment owner;

    BannerPageChangeListener(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps auto-rotation going from a page the user swiped to.
        owner.bannerIndex = position;
        for (int i = 0; i < owner.indicatorViews.size(); i++) {
            AppHelper.setViewBackground(
                    (View) owner.indicatorViews.get(i),
                    R.drawable.round);
        }
        // The position is mapped onto the dot list by its own size, e.g. position 5 with 3 dots
        // marks dot 2. The list must be non-empty.
        AppHelper.setViewBackground(
                (View) owner.indicatorViews.get(position % owner.indicatorViews
                        .size()), R.drawable.roundred);

    }

}
