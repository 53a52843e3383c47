/*
 * onReceive turns each custom push message into a ChatMessage2. It hands the message to every
 * registered MessageListener or, with none registered, to the chat and contact stores and a
 * notification. Registration is static and addListener ignores duplicates, so a screen that adds
 * itself must call removeListener to stop receiving. getInstance keeps one lazily created
 * receiver.
 */
package com.dallelin.consumer.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dallelin.cart.ChatHistoryStore;
import com.dallelin.chat.ChatMessage;
import com.dallelin.chat.ChatMessage2;
import com.dallelin.chat.ContactRecord;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the chat messages that the push service delivers as custom messages. A screen that
 * shows chats (registered while it is in the foreground) gets each message; with none, the
 * message is stored unread, its contact updated, and a notification shown.
 */
public class MsgReceiver extends BroadcastReceiver {
	/** A screen that takes incoming chat messages. */
	public interface MessageListener {
		void onMessageReceived(ChatMessage2 message);
	}

	private static MsgReceiver instance;
	private static final List<MessageListener> listeners = new ArrayList<MessageListener>();

	public static MsgReceiver getInstance() {
		if (instance == null) {
			instance = new MsgReceiver();
		}
		return instance;
	}

	public static void addListener(MessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(MessageListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other push actions, such as notifications or registration, are ignored.
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		ChatMessage2 message = new ChatMessage2();
		message.fromJson(JsonUtils.parseJsonObject(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
		if (!listeners.isEmpty()) {
			// Iterating a copy lets a listener remove itself during its callback without breaking
			// the loop.
			for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
				listener.onMessageReceived(message);
			}
			// A message that went to a listener is neither stored here nor notified.
			return;
		}
		ChatHistoryStore chatStore = SSWineApplication.getInstance().getChatHistoryStore();
		chatStore.saveMessage(message.getSenderId(), new ChatMessage(message.getSenderName(), "",
				message.getTime(), message.getMessage(), "1", "1"));
		// The sender's contact entry takes this message's time and text.
		SSWineApplication.getInstance().getContactHistoryStore().saveContact(new ContactRecord(
				message.getSenderId(), message.getSenderName(), "1", message.getTime(), message.getMessage()));
		// The unread count is read after saving, so it comes from the store's current state.
		AppHelper.showChatNotification(context, message, chatStore.countUnread(message.getSenderId()));
	}
}
