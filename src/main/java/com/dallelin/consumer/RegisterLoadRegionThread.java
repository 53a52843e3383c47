/*
 * Background thread that asks the API to send an SMS code to the activity's stored phoneNumber,
 * with the reply going to signupHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class RegisterLoadRegionThread extends Thread {
    final RegisterActivity activity;

    RegisterLoadRegionThread(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApiClient.sendSmsCode(activity.phoneNumber, activity.signupHandler, "0");
    }
}
