/*
 * Checks the new phone number typed on BindMobilephone and, if it is valid, starts a background
 * SendCodeThread that asks the server for an SMS code; the reply goes to the screen's
 * timerHandler.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.Toast;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class BindPhoneSendCodeListener implements View.OnClickListener {

    BindPhoneSendCodeListener(BindMobilephone owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String phone = owner.newPhoneEdit.getText().toString();
        // An empty field gets its own prompt before the format check runs.
        if (phone.equals("")) {
            Logger.showToast(owner, "请输入要注册的手机号码", Toast.LENGTH_SHORT);
            return;
        }

        if (!AppHelper.isValidPhoneNumber(phone)) {
            Logger.showToast(owner, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        // The countdown is reset to 60 seconds before the request starts, and the button is made
        // unclickable right after so a second tap cannot start another request.
        owner.secondsLeft = 60;
        new SendCodeThread(this, phone).start();
        owner.getCodeButton.setClickable(false);
        Logger.showToast(owner, "正在发送验证码，请稍后...", Toast.LENGTH_SHORT);
    }

    final BindMobilephone owner;

}
