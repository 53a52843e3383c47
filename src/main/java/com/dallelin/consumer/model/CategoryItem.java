/*
 * Fills one category entry from a JSON object: base fields first, then name, pic and extra, with
 * click type 2; a null object leaves every field at its empty default.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import org.json.JSONObject;

public final class CategoryItem extends BaseModel {
	public String name = "";
	public String pic = "";
	public String extra = "";
	
	@Override
	public final void parseJson(JSONObject o) {
		if (o != null) {
			super.parseJson(o);
			
			this.clickType = 2;
			this.name = JsonUtils.getString(o, "name");
			this.pic = JsonUtils.getString(o, "pic");
			this.extra = JsonUtils.getString(o, "extra");
		}
	}
}
