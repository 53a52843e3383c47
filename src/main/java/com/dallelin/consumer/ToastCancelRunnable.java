/*
 * Cancels the toast it was built with when run. The fragment reference is stored alongside the
 * toast, but run does not use it.
 */
package com.dallelin.consumer;

import android.widget.Toast;

final class ToastCancelRunnable implements Runnable {
	final AWaveFragment fragment;
    private final Toast toast;

	ToastCancelRunnable(AWaveFragment fragment, Toast toast) {
		this.fragment = fragment;
        this.toast = toast;
	}

	@Override
	public final void run() {
		toast.cancel();
	}
}
