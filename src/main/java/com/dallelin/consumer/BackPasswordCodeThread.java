/*
 * Fetches a new captcha off the main thread; the result is delivered to page.codeSendHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class BackPasswordCodeThread extends Thread {

	final BackPassWord page;

	BackPasswordCodeThread(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void run() {
		ApiClient.fetchAuthCodes(page.codeSendHandler);
	}
}
