/*
 * Background thread that registers by phone with the stored phoneNumber and verifyCode plus the
 * password given to its constructor, held in the field named phone, replying to countdownHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class RegisterSubmitThread extends Thread {
    final RegisterActivity activity;
    private final String phone;

    RegisterSubmitThread(RegisterActivity activity, String password) {
        this.activity = activity;
        phone = password;
    }

    @Override
    public final void run() {
        ApiClient.registerByPhone(activity.phoneNumber, phone, activity.verifyCode, activity.countdownHandler);
    }
}
