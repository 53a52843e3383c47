package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Sends the four-flag code "0000" off the main thread. The reply is not awaited.
 */
final class AutoStateOffThread extends Thread {

	final CartFragment fragment;

	AutoStateOffThread(CartFragment cartFragment) {
		fragment = cartFragment;
	}

	@Override
	public final void run() {
		ApiClient.setPushEnabled("0000", null);
	}
}
