/*
 * Holds one review read from JSON: rate, user name and level, content, comment time, more and pic,
 * all as strings, with click type set to 6. A null object leaves every field at its empty default
 * and the base fields unread.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import org.json.JSONObject;

public final class Review extends BaseModel {
	public String rate = "";
	public String userName = "";
	public String userLevel = "";
	public String content = "";
	public String commentTime = "";
	public String more = "";
	public String pic = "";
	
	@Override
	public final void parseJson(JSONObject o) {
		if (o != null) {
			super.parseJson(o);
			
			this.clickType = 6;
			this.rate = JsonUtils.getString(o, "rate");
			this.userName = JsonUtils.getString(o, "user_name");
			this.userLevel = JsonUtils.getString(o, "user_level");
			this.content = JsonUtils.getString(o, "content");
			this.commentTime = JsonUtils.getString(o, "comment_time");
			this.more = JsonUtils.getString(o, "more");
			this.pic = JsonUtils.getString(o, "pic");
		}
	}
}
