/*
 * Acts on results that ShopFragment's banner and product loaders post, by message code: 2201
 * caches the banner items and builds the banner, 2101 lists the top products, and 2102 shows a
 * network-error toast.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class MainHandler extends Handler {
    final ShopFragment owner;

    MainHandler(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2201:
            // An empty banner result leaves the cache and the banner unchanged.
            if (owner.bannerLoader.items.size() > 0) {
                SSWineApplication.bannerItems = owner.bannerLoader.items;
                owner.setupBanner();
            }
            break;
        case 2101:
            if (owner.productLoader.topProducts.size() > 0) {
                owner.showProducts();
            }
            break;
        case 2102:
            owner.productLoader.topProducts.size();
            Logger.showToast(owner.getActivity(), "网络连接错误", 0);
            break;
        }
    }
}
