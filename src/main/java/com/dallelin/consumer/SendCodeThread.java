/*
 * Background thread that asks the server to send an SMS code to the given phone, with "2" as the
 * last argument, and has the reply posted to BindMobilephone's timerHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class SendCodeThread extends Thread {

    SendCodeThread(BindPhoneSendCodeListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    public final void run() {
        ApiClient.sendSmsCode(phone, this.owner.owner.timerHandler, "2");
    }

    final BindPhoneSendCodeListener owner;
    private final String phone;

}
