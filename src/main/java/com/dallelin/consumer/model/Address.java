/*
 * Holds one delivery address read from a JSON object, along with the "id" that BaseModel reads.
 * Every field starts as an empty string, so a null object leaves a blank address whose fields are
 * not null.
 */
package com.dallelin.consumer.model;

import org.json.JSONObject;

import com.dallelin.consumer.utils.JsonUtils;

public final class Address extends BaseModel {
	public String linkman = "";
	public String mobile = "";
	public String address = "";
	public String zipcode = "";
	public String isDefault = "";
	public String prov = "";
	public String city = "";
	public String dist = "";

	/**
	 * Does nothing on a null object. Otherwise each field takes whatever JsonUtils.getString
	 * returns for its lowercase key; for example, "isdefault" fills isDefault.
	 */
	@Override
	public final void parseJson(JSONObject json) {
		if (json != null) {
			super.parseJson(json);
			prov = JsonUtils.getString(json, "prov");
			city = JsonUtils.getString(json, "city");
			dist = JsonUtils.getString(json, "dist");
			linkman = JsonUtils.getString(json, "linkman");
			mobile = JsonUtils.getString(json, "mobile");
			address = JsonUtils.getString(json, "address");
			zipcode = JsonUtils.getString(json, "zipcode");
			isDefault = JsonUtils.getString(json, "isdefault");
		}
	}

}
