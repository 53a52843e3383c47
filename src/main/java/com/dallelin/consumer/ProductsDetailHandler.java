/*
 * Main-thread handler for the product detail screen that turns reply codes into screen changes.
 * Error codes show toasts and may show the network-error layout, 801 binds the loaded product, and
 * 200 either sends the user to bind a phone number or opens order submission. It reads the
 * activity's loader and changes its views, which Android allows only on the UI thread.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class ProductsDetailHandler extends Handler {
    final ProductsDetailActivity activity;

    ProductsDetailHandler(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 802:
                activity.netErrorLayout.setVisibility(View.VISIBLE);
                // falls through to the error toast
            case -1:
                Logger.showToast(activity, "网络连接错误", 0);
                break;
            // A 100 reply shows whatever text the reply carried under the "message" key.
            case 100:
                Logger.showToast(activity, msg.getData().getString("message"), 0);
                break;
            case 801:
                // With no product loaded there is nothing to bind, so the screen shows a toast and
                // closes instead of staying blank.
                activity.netErrorLayout.setVisibility(View.GONE);
                if (activity.loader.details.size() > 0) {
                    activity.bindProduct();
                } else {
                    Logger.showToast(activity, "商品获取失败", 0);
                    activity.finish();
                }
                break;
            case 200:
                // Only an "extra" exactly equal to the empty string takes this branch; a null
                // extra fails the equals check and falls to the branches below.
                if ("".equals(msg.getData().getString("extra"))) {
                    Logger.showToast(activity, "请先绑定手机号", 0);
                    Intent intent1 = new Intent(activity, BindMobilephone.class);
                    intent1.putExtra("bindphone", "");
                    activity.startActivity(intent1);
                } else if (activity.loader.details.size() > 0) {
                    Intent shopIntent = new Intent(activity, SubmitOrderActivity.class);
                    // The whole details list goes in as "data", and the quantity as the raw text
                    // of numEditView rather than a parsed number.
                    shopIntent.putExtra("data", activity.loader.details);
                    shopIntent.putExtra("num", activity.numEditView.getText().toString());
                    activity.startActivity(shopIntent);
                } else {
                    // Reached when the order reply arrives but no product details are loaded.
                    Logger.showToast(activity, "数据错误，请刷新页面。", 0);
                }
                break;

        }
    }
}
