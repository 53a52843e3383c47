/*
 * On a 100 reply, builds the share text from the reply's "extra" string followed by a fixed web
 * address that embeds the stored user id, puts it into the editor and updates the character count;
 * other codes are ignored.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.PrefsUtil;

final class ShareUrlHandler extends Handler {
    final RecActivity activity;

    ShareUrlHandler(RecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.shareText = msg.getData().getString("extra") + "http://www.shop.example/apps/app.aspx?icode=" + PrefsUtil.getString2(activity, "userid", "1743") + "&t=3";
                activity.editText.setText(activity.shareText);
                activity.textCount.setText(String.valueOf(activity.editText.getText().toString().length()));
                break;
        }
    }
}
