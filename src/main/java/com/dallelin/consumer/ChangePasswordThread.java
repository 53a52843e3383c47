package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Calls resetPassword off the main thread and posts the result to changePasswordHandler on the ChangePassword
 * screen.
 */
final class ChangePasswordThread extends Thread {

    ChangePasswordThread(ChangePasswordSubmitListener owner, String phone,
            String code, String password) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public final void run() {
        ApiClient.resetPassword(phone, code, password, this.owner.owner.changePasswordHandler);
    }

    final ChangePasswordSubmitListener owner;
    private final String phone;
    private final String code;
    private final String password;

}
