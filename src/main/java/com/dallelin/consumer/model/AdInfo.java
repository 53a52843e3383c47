/*
 * Fills an ad record from a JSON object: the base model reads its shared fields first, then four
 * strings are read, and every field is written to the debug log.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class AdInfo extends BaseModel
{
	public String adType = "";
	public String title = "";
	public String pic = "";
	public String url = "";
	
	@Override
	public final void parseJson(final JSONObject obj)
	{
		// On a null object nothing is read, so each field keeps its empty-string default, but the
		// logging below still runs.
		if (obj != null)
		{
			super.parseJson(obj);
			this.adType = JsonUtils.getString(obj, "adtype");
			title = JsonUtils.getString(obj, "title");
			pic = JsonUtils.getString(obj, "pic");
			url = JsonUtils.getString(obj, "url");			
		}
		
		Logger.logDebug("printMe " + getClass().getName());
		Logger.logDebug("printMe id: " + itemId);
		Logger.logDebug("printMe adtype: " + adType);
		Logger.logDebug("printMe title: " + title);
		Logger.logDebug("printMe pic: " + pic);
		Logger.logDebug("printMe url: " + url);
	}
}
