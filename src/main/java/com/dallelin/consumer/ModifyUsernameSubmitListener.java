/*
 * Checks a new username before starting ModifyUsernameThread. A name of only digits is refused,
 * and the length measured by UserModeifyUsername.showDialog must fall between 6 and 16.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.Toast;

import com.dallelin.consumer.utils.Logger;

final class ModifyUsernameSubmitListener implements View.OnClickListener {
    ModifyUsernameSubmitListener(UserModeifyUsername owner) {
        this.activity = owner;
    }

    final UserModeifyUsername activity;

    // judging the input username
    @Override
    public final void onClick(View view) {
        String username = activity.usernameEdit.getText().toString();
        // The digit check trims the name first, e.g. " 123456 " is refused. The length checks and
        // the request use the untrimmed text.
        if (username.trim().matches("^\\d\\d*$")) {
            Logger.showToast(activity, "不能为纯数字", 0);
        } else if (UserModeifyUsername.showDialog(username) < 6) {
            Logger.showToast(activity, "长度不能少于6位", 0);
        } else if (UserModeifyUsername.showDialog(username) > 16) {
            Toast.makeText(activity, "长度不能大于16位", Toast.LENGTH_SHORT)
                    .show();
        } else {
            new ModifyUsernameThread(this, username).start();
        }
    }
}
