/*
 * Tracks the emoji page the ViewPager shows by storing its index in currentPage, which the grid
 * click listener uses to turn a cell position into an emoji index.
 */
package com.dallelin.consumer;

import android.support.v4.view.ViewPager;

final class ChatEmojiPageListener implements ViewPager.OnPageChangeListener {

    ChatEmojiPageListener(ChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int index) {
        this.owner.currentPage = index;
    }

    final ChatActivity owner;

}
