package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Runs the network call off the UI thread. The reply reaches the activity through handler.
 */
final class ModifyPasswordThread extends Thread {
	ModifyPasswordThread(ModifyPasswordSubmitListener owner,
			String oldPassword, String newPassword) {

		this.owner = owner;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	final ModifyPasswordSubmitListener owner;
	private final String oldPassword;
	private final String newPassword;

	@Override
	public final void run() {
		ApiClient.changePassword(this.oldPassword,
				this.newPassword, owner.activity.handler);
	}
}
