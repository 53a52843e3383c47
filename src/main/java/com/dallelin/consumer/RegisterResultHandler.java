/*
 * Handles server replies on the registration screen: -1 gives a network-error toast, any other
 * code toasts the reply's message, and only 100 advances the form to its third phone step with the
 * email and other phone layouts hidden.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class RegisterResultHandler extends Handler {
    final RegisterActivity activity;

    RegisterResultHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
            activity.dismissDialog();
            Logger.showToast(activity, "网络连接错误", 0);
        } else {
            // The dialog is dismissed for every reply; on -1 it is followed by just the error toast.
            activity.dismissDialog();
            Bundle bundle = msg.getData();
            Logger.showToast(activity, bundle.getString("message"), 0);
            // Codes other than 100 leave the visible step as it was, so the user can retry.
            if (msg.what == 100) {
                activity.emailLayout.setVisibility(View.GONE);
                activity.phoneSub1Layout.setVisibility(View.GONE);
                activity.phoneSub2Layout.setVisibility(View.GONE);
                activity.phoneSub3Layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
