/*
 * Sends the feedback text off the UI thread, reading suggestEdit again at run time and reporting
 * through the screen's messageHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class FaceBackSubmitRunnable implements Runnable {
	final FaceBackSubmitListener owner;

	FaceBackSubmitRunnable(FaceBackSubmitListener owner) {
		this.owner = owner;
	}

	public final void run() {
		ApiClient.sendFeedback(owner.owner.suggestEdit
				.getText().toString(), owner.owner.messageHandler);
	}
}
