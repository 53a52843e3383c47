/*
 * Takes page indices posted from BannerRotateTask's background thread and applies them to
 * ShopFragment's banner pager on the thread that constructed this handler.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
    final ShopFragment owner;

    BannerHandler(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // show the banner page carried in arg1
        owner.bannerPager.setCurrentItem(msg.arg1);
    }
}
