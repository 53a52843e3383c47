/*
 * Runs the bind-phone API call off the main thread and has the result posted to the timerHandler
 * of the BindMobilephone behind the submit listener.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class BindPhoneThread extends Thread {

    BindPhoneThread(BindPhoneSubmitListener owner, String phone, String code) {
        this.owner = owner;
        this.phone = phone;
        // The SMS code is kept in the field named password and sent as the second argument.
        this.password = code;
    }

    public final void run() {
        ApiClient.bindPhone(phone, password, this.owner.owner.timerHandler);
    }

    final BindPhoneSubmitListener owner;
    private final String phone;
    private final String password;

}
