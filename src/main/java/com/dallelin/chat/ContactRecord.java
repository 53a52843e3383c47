/*
 * Immutable holder for one recent contact. The five strings set in the constructor come back
 * unchanged from the getters, and img carries the sent or received flag as a string.
 */
package com.dallelin.chat;

/** A recent contact; img holds "0" when the last message was sent, "1" when it was received. */
public class ContactRecord {
	private final String userId, name, img, time, message;

	public ContactRecord(String userId, String name, String img, String time, String message) {
		this.userId = userId;
		this.name = name;
		this.img = img;
		this.time = time;
		this.message = message;
	}

	public String getUserId() {
		return userId;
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
}
