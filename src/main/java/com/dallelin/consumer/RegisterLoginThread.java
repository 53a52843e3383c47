/*
 * Background thread that copies the phone and code fields into phoneNumber and verifyCode, then
 * asks the API to check the SMS code, replying to verifyHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class RegisterLoginThread extends Thread {
    final RegisterActivity activity;

    RegisterLoginThread(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.phoneNumber = activity.phoneField.getText().toString();
        activity.verifyCode = activity.codeField.getText().toString();
        ApiClient.checkSmsCode(activity.phoneNumber, activity.verifyCode, activity.verifyHandler);
    }
}
