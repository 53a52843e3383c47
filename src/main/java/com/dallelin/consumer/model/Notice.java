/*
 * Reads one notice entry from JSON: title, amount, add and end times, the "noread" value, claim
 * count, state, shop name and confirm time. All are strings that default to empty, and each one is
 * logged.
 */
package com.dallelin.consumer.model;

import org.json.JSONObject;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

public final class Notice extends BaseModel {
	public String title = "";
	public String amount = "";
	public String addTime = "";
	public String endTime = "";
	public String noRead = "";
	public String claimCount = "";
	public String state = "";
	public String shopName = "";
	public String confirmTime = "";

	/**
	 * confirmTime comes from the key "comfirmtime", so the reply must use exactly that spelling.
	 * The debug lines run even for a null object, printing the empty defaults.
	 */
	@Override
	public final void parseJson(JSONObject json) {
		if (json != null) {
			super.parseJson(json);
			title = JsonUtils.getString(json, "title");
			amount = JsonUtils.getString(json, "amount");
			addTime = JsonUtils.getString(json, "addtime");
			endTime = JsonUtils.getString(json, "endtime");
			noRead = JsonUtils.getString(json, "noread");
			claimCount = JsonUtils.getString(json, "claimcount");
			state = JsonUtils.getString(json, "state");
			shopName = JsonUtils.getString(json, "shopname");
			confirmTime = JsonUtils.getString(json, "comfirmtime");
		}
		Logger.logDebug("printMe " + getClass().getName());
		Logger.logDebug("printMe name: " + title);
		Logger.logDebug("printMe num: " + amount);
		Logger.logDebug("printMe addtime: " + addTime);
		Logger.logDebug("printMe endtime: " + endTime);
		Logger.logDebug("printMe noread: " + noRead);
		Logger.logDebug("printMe allnum: " + claimCount);
		Logger.logDebug("printMe state: " + state);
		Logger.logDebug("printMe shopname: " + shopName);
		Logger.logDebug("printMe comfirmtime: " + confirmTime);

	}

}
