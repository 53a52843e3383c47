package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Sends the four flags joined in the order ship, sale, eval, callBid, e.g. "1101". syncStates()
 * fills them before start. The reply is not awaited.
 */
final class SyncStatesThread extends Thread {

	final CartFragment fragment;

	SyncStatesThread(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		ApiClient.setPushEnabled(fragment.shipState + fragment.saleState + fragment.evalState + fragment.callBidState,
				null);
	}
}
