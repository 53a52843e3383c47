package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Sends the new name off the UI thread. The reply arrives through the activity's handler.
 */
final class ModifyUsernameThread extends Thread {
    ModifyUsernameThread(ModifyUsernameSubmitListener owner,
            String username) {
        this.owner = owner;
        this.username = username;
    }

    final ModifyUsernameSubmitListener owner;
    private final String username;

    @Override
    public final void run() {
        // API call
        ApiClient.setUsername(
                this.username, owner.activity.handler);
    }
}
