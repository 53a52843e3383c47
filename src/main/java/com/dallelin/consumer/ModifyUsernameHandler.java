/*
 * Handles the rename reply on the UI thread by showing the server message. On code "100" it hands
 * the new name back to the screen that opened this one and then closes.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ModifyUsernameHandler extends Handler {
    ModifyUsernameHandler(UserModeifyUsername owner) {
        this.activity = owner;
    }

    final UserModeifyUsername activity;

    @Override
    public final void handleMessage(Message msg) {
        // -1 marks a network failure; anything else is read as a server reply bundle.
        if (msg.what == -1) {
            Logger.showToast(activity, "网络连接错误", 0);
        } else {
            Bundle bundle = msg.getData();

            Logger.showToast(activity,
                    bundle.getString("message"), 0);

            String code = bundle.getString("code");
            // The bundle must carry a code, because a null one throws here.
            if (code.equals("100")) {

                // The name is read from the edit field rather than from the reply, so it is the
                // text the user submitted.
                Intent goaddmobilephone = new Intent(activity,
                        UserAdminActivity.class);
                goaddmobilephone.putExtra("username", activity.usernameEdit
                        .getText().toString());
                // Result code 200 with the username extra is what
                // UserAdminModifyUsernameListener's request code 100 gets back.
                activity.setResult(200, goaddmobilephone);
                activity.finish();
            }
        }
    }
}
