/*
 * Main-thread handler for the recommended shop screen: each code it knows closes the loading
 * dialog, then either shows the loaded merchant list or reports a network error.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class RecommendShopHandler extends Handler {
    final RecommendShopActivity activity;

    RecommendShopHandler(RecommendShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                activity.dismissDialog();
                // An empty merchant list on 2001 leaves the error layout and list as they were.
                if (activity.shopLoader.merchants.size() > 0) {
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.refreshShopList();
                }

                break;
            case -1:
                activity.dismissDialog();
                Logger.showToast(activity, "网络连接错误", 0);
                break;
            // 2002 shows the error layout and toasts; -1 only toasts.
            case 2002:
                activity.dismissDialog();
                activity.errorLayout.setVisibility(View.VISIBLE);
                Logger.showToast(activity, "网络连接错误", 0);
                // Codes other than 2001, -1 and 2002 are ignored and leave the dialog open.
                break;
        }
    }
}
