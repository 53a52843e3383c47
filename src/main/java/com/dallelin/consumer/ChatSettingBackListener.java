/*
 * Click handler that calls finish() on the ChatSettingActivity passed to its constructor, closing
 * that screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class ChatSettingBackListener implements View.OnClickListener {

    ChatSettingBackListener(ChatSettingActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final ChatSettingActivity owner;

}
