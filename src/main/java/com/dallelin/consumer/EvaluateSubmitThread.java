/*
 * Sends one review off the UI thread: it reads the order id from the evaluate screen's "id" intent
 * extra and passes the three scores, the screen's shared item lists, its evaluated flag and its
 * messageHandler to ApiClient.addReview.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class EvaluateSubmitThread extends Thread {
	final EvaluateSubmitListener owner;
	private final String scoreOne;

	private final String scoreTwo;

	private final String scoreThree;

	EvaluateSubmitThread(EvaluateSubmitListener owner, String scoreOne,
			String scoreTwo, String scoreThree) {
		this.owner = owner;
		this.scoreOne = scoreOne;
		this.scoreTwo = scoreTwo;
		this.scoreThree = scoreThree;
	}

	public void run() {
		String mainId = owner.owner.intent.getStringExtra("id");
		ApiClient.addReview(scoreOne, scoreTwo, scoreThree,
				owner.owner.pendingItems, owner.owner.selectedItems, mainId,
				owner.owner.evaluated, owner.owner.messageHandler);
	}
}
