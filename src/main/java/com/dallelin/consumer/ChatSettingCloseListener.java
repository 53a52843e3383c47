/*
 * Click handler that closes the ChatSettingActivity given at construction by calling its finish()
 * method.
 */
package com.dallelin.consumer;

import android.view.View;

final class ChatSettingCloseListener implements View.OnClickListener {

    ChatSettingCloseListener(ChatSettingActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final ChatSettingActivity owner;

}
