/*
 * Shows the result of the password reset request on the ChangePassword screen.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallelin.consumer.utils.Logger;

final class ChangePasswordHandler extends Handler {

    ChangePasswordHandler(ChangePassword owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int action = msg.what;
        switch (action) {
        case -1:
            Logger.showToast(owner, "网络连接错误", Toast.LENGTH_SHORT);
            break;
        // Any what other than -1 is treated as a server reply. Its "message" is shown, and code
        // "100" closes this screen and also BackPassWord through its static instance, which must
        // already be set.
        default:
            Bundle b = msg.getData();
            Logger.showToast(owner, b.getString("message"), Toast.LENGTH_SHORT);
            if (b.getString("code").equals("100")) {
                owner.finish();
                BackPassWord.instance.finish();
            }
            break;
        }
    }

    final ChangePassword owner;

}
