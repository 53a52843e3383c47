/*
 * Scrolls the hot product screen's scroll view back to its top-left corner.
 */
package com.dallelin.consumer;

final class HotProductScrollRunnable implements Runnable {
	final HotProductHandler owner;

	HotProductScrollRunnable(HotProductHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.owner.scrollView.scrollTo(0, 0);
	}
}
