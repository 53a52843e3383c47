/*
 * Sends the logout request off the main thread, naming the fragment's uiHandler as the reply
 * target. It then stores "0" under personal_login whatever the request's result.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

final class LogoutThread extends Thread {

	final CartFragment fragment;

	LogoutThread(CartFragment cartFragment) {
		fragment = cartFragment;
	}

	@Override
	public final void run() {
		ApiClient.logout(fragment.uiHandler);
		PrefsUtil.putString(fragment.getActivity(), "personal_login", "0");
	}
}
