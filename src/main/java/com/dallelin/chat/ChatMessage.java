/*
 * Immutable holder for one stored chat line. The constructor takes all six strings and the getters
 * return them unchanged. The flags isCome and isNew stay strings, so callers compare them with
 * "1".
 */
package com.dallelin.chat;

/** One stored chat line; isCome is "1" for a received message, isNew "1" while unread. */
public class ChatMessage {
	private final String name, img, time, message, isCome, isNew;

	public ChatMessage(String name, String img, String time, String message, String isCome, String isNew) {
		this.name = name;
		this.img = img;
		this.time = time;
		this.message = message;
		this.isCome = isCome;
		this.isNew = isNew;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	public String getIsCome() {
		return isCome;
	}

	public String getIsNew() {
		return isNew;
	}
}
