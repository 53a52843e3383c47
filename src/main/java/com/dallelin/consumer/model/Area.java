/*
 * Wraps a single area name read from the "area" key of a JSON object.
 */
package com.dallelin.consumer.model;

import org.json.JSONObject;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

/**
 * 一个地区条目
 */
public final class Area extends BaseModel {
	public String area = "";

	/**
	 * The debug log lines run even for a null object, printing the empty default.
	 */
	@Override
	public final void parseJson(JSONObject json) {
		if (json != null) 
			area = JsonUtils.getString(json, "area");
		Logger.logDebug("printMe " + getClass().getName());
		Logger.logDebug("printMe area: " + area);
	}

}
