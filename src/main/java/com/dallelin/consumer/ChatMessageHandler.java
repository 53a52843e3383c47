/*
 * Handler for ChatActivity that only writes each message's "msg" bundle string to the debug log
 * and changes no screen state.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ChatMessageHandler extends Handler {

    ChatMessageHandler(ChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.logDebug("msg:" + msg.getData().getString("msg"));
    }

    final ChatActivity owner;

}
