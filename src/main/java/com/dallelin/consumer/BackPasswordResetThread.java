/*
 * Fetches a fresh captcha off the main thread for the reset listener. The result is delivered to
 * codeSendHandler, reached through the listener's page reference.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class BackPasswordResetThread extends Thread {

	final BackPasswordResetListener listener;

	BackPasswordResetThread(BackPasswordResetListener backpasswordresetlistener) {
		listener = backpasswordresetlistener;
	}

	@Override
	public final void run() {
		ApiClient.fetchAuthCodes(listener.page.codeSendHandler);
	}
}
