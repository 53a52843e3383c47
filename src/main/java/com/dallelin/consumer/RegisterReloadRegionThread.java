/*
 * Background thread that requests the SMS code again with the stored phoneNumber, replying to
 * signupHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class RegisterReloadRegionThread extends Thread {
	final RegisterActivity activity;
	
	RegisterReloadRegionThread(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ApiClient.sendSmsCode(activity.phoneNumber, activity.signupHandler, "0");
	}
}
