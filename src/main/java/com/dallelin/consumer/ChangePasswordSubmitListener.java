/*
 * Checks the form on ChangePassword and starts a ChangePasswordThread for the reset request.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.Toast;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class ChangePasswordSubmitListener implements View.OnClickListener {

    ChangePasswordSubmitListener(ChangePassword owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        String phone = owner.intent.getStringExtra("phone");
        // The names cross: code holds oldPasswordEdit's text and password holds
        // identifyingCodeEdit's text. They are passed as (password, code) to a constructor taking
        // (code, password), so the SMS code field reaches the code parameter.
        String code = owner.oldPasswordEdit.getText().toString();
        String password = owner.identifyingCodeEdit.getText().toString();

        if (owner.identifyingCodeEdit.getText().toString().equals("")) {
            Logger.showToast(owner, "请输入短信验证码", Toast.LENGTH_SHORT);
            return;
        }
        if (code.equals("") || owner.newPasswordEdit.getText().toString().equals("")) {
            Logger.showToast(owner, "请入输密码", Toast.LENGTH_SHORT);
            return;
        }
        // A false result stops the submit with no toast from this listener.
        if (!AppHelper.validatePassword(owner, code, owner.newPasswordEdit.getText().toString())) {
            return;
        }
        new ChangePasswordThread(this, phone, password, code).start();
    }

    final ChangePassword owner;

}
