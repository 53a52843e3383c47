/*
 * Checks the phone numbers on BindMobilephone and starts a BindPhoneThread that sends the new
 * number and the SMS code. A non-empty "bindphone" extra means a number is already bound, and the
 * old number typed must be valid and equal to it before the new number is checked.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.Toast;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class BindPhoneSubmitListener implements View.OnClickListener {

    BindPhoneSubmitListener(BindMobilephone owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        // 新输入的手机号
        String phone = owner.newPhoneEdit.getText().toString();
        // 原有的手机号
        String oldPhone = owner.oldPhoneEdit.getText().toString();
        String bindphone = owner.intent.getStringExtra("bindphone");
        // The launching intent must always supply "bindphone"; an empty string skips both
        // old-number checks.
        if (!bindphone.equals("")) {
            if (!AppHelper.isValidPhoneNumber(oldPhone)) {
                Logger.showToast(owner, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                return;
            }
            if (!oldPhone.equals(bindphone)) {
                Logger.showToast(owner, "请输入之前已绑定的手机号码",
                        Toast.LENGTH_SHORT);
                return;
            }
        }
        if (!AppHelper.isValidPhoneNumber(phone)) {
            Logger.showToast(owner, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        // The code field is passed on as typed, without a check here.
        String code = owner.codeEdit.getText().toString();
        new BindPhoneThread(this, phone, code).start();
    }

    final BindMobilephone owner;

}
