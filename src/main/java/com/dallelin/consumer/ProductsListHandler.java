package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class ProductsListHandler extends Handler {
    final ProductsListActivity activity;

    ProductsListHandler(ProductsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                activity.dismissDialog();
                activity.refreshProductList();
                // productsLayout is hidden after this refresh; case 203 refreshes without touching
                // it.
                activity.productsLayout.setVisibility(View.GONE);
                break;
            case 203:
                activity.refreshProductList();
                activity.dismissDialog();
                break;
            case 202:
                activity.dismissDialog();
                // The empty layout appears only when no product is loaded; the error toast shows
                // either way.
                if (0 == activity.productList.size()) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyTip.setVisibility(View.GONE);
                    activity.productsLayout.setVisibility(View.VISIBLE);;
                }
                Logger.showToast(activity, "网络连接错误", 0);
                break;
        }
    }
}
