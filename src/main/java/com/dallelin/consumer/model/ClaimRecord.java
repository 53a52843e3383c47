/*
 * Reads one claim record from JSON and parses the "claimlist" entries into TaskRecord objects kept
 * in claimList. Every field is written to the debug log.
 */
package com.dallelin.consumer.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

public final class ClaimRecord extends BaseModel {
	public String name = "";
	public String num = "";
	public String addTime = "";
	public String endTime = "";
	public String address = "";
	public String claimCount = "";
	public String state = "";
	public String status = "";
	public ArrayList claimList = new ArrayList();

	/**
	 * claimCount is read from "claimcount" and then replaced by the array length, so a list of
	 * three entries gives "3" whatever the key held. claimList is not cleared here, so parsing
	 * twice into one instance appends both arrays' entries. The log lines run even for a null
	 * object.
	 */
	@Override
	public final void parseJson(JSONObject json) {
		if (json != null) {
			super.parseJson(json);
			name = JsonUtils.getString(json, "name");
			num = JsonUtils.getString(json, "num");
			addTime = JsonUtils.getString(json, "addtime");
			endTime = JsonUtils.getString(json, "endtime");
			address = JsonUtils.getString(json, "address");
			claimCount = JsonUtils.getString(json, "claimcount");
			state = JsonUtils.getString(json, "state");
			status = JsonUtils.getString(json, "status");
			JSONArray localJSONArray = JsonUtils.getJsonArray(json, "claimlist");
			this.claimCount = String.valueOf(localJSONArray.length());
			for (int i = 0; i < localJSONArray.length(); i++) {
				TaskRecord claimRcd = new TaskRecord();
				claimRcd.parseJson(JsonUtils.getJSONObject(localJSONArray, i));
				claimList.add(claimRcd);
			}
		}
		Logger.logDebug("printMe " + getClass().getName());
		Logger.logDebug("printMe name: " + name);
		Logger.logDebug("printMe num: " + num);
		Logger.logDebug("printMe addtime: " + addTime);
		Logger.logDebug("printMe endtime: " + endTime);
		Logger.logDebug("printMe address: " + address);
		Logger.logDebug("printMe allnum: " + claimCount);
		Logger.logDebug("printMe state: " + state);
		Logger.logDebug("printMe status: " + status);

	}

}
