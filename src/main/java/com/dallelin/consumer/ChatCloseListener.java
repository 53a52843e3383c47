/*
 * Click handler that finishes the ChatActivity passed to its constructor, closing the chat screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class ChatCloseListener implements View.OnClickListener {

    ChatCloseListener(ChatActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.finish();
    }

    final ChatActivity owner;

}
