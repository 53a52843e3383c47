/*
 * Holds one chat message as a serializable value. Either the constructor sets sender, receiver,
 * sender name, text and product, leaving time null, or fromJson fills every field from a JSON
 * object. There are no setters, so fromJson is the only way to change a message after it is built.
 */
package com.dallelin.chat;

import com.dallelin.consumer.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class ChatMessage2 implements Serializable {
	private String senderId;

	private String receiverId;
	private String senderName;
	private String message;
	private String time;
	private String product;

	public ChatMessage2() {
	}
	public ChatMessage2(String senderId, String receiverId, String senderName,String message,String product) {
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.senderName = senderName;
		this.message = message;
		this.product=product;
	}

	/**
	 * A null object leaves every field as it was. Otherwise each field is overwritten from its
	 * key, such as senderid or name, with whatever JsonUtils.getString returns for that key.
	 */
	public final void fromJson(JSONObject paramJSONObject) {
		if (paramJSONObject != null) {
			this.senderId = JsonUtils.getString(paramJSONObject, "senderid");
			this.receiverId = JsonUtils.getString(paramJSONObject, "receiverid");
			this.senderName = JsonUtils.getString(paramJSONObject, "name");
			this.message = JsonUtils.getString(paramJSONObject, "message");
			this.time = JsonUtils.getString(paramJSONObject, "time");
			this.product=JsonUtils.getString(paramJSONObject, "product");
		}
	}

	public final String getSenderId() {
	    return this.senderId;
	}
	
	public final String getReceiverId() {
	    return this.receiverId;
	}
	
	public final String getSenderName() {
	    return this.senderName;
	}
	
	public final String getMessage() {
	    return this.message;
	}
	
	public final String getTime() {
	    return this.time;
	}
	public final String getProduct() {
		return this.product;
	}
}
