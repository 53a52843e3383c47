/*
 * Sends the SMS code request for the given phone off the main thread; the response goes to the
 * page's resetHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class BackPasswordSubmitThread extends Thread {

	final BackPasswordSubmitListener listener;
	/**
	 * The phone is captured at submit time, so later edits to the field do not change the request.
	 */
	private final String phone;

	BackPasswordSubmitThread(BackPasswordSubmitListener backpasswordsubmitlistener, String s) {
		listener = backpasswordsubmitlistener;
		phone = s;
	}

	@Override
	public final void run() {
		ApiClient.sendSmsCode(phone, listener.page.resetHandler, "1");
	}
}
