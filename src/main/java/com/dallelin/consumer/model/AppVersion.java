/*
 * Carries one app version record read from JSON: name, version, build number, upgrade value, url,
 * release date, info and memo, all strings that default to empty.
 */
package com.dallelin.consumer.model;

import org.json.JSONObject;

import com.dallelin.consumer.utils.JsonUtils;

public final class AppVersion extends BaseModel {
	public String appName = "";
	public String version = "";
	public String info = "";
	public String buildNum = "";
	public String upgrade = "";
	public String url = "";
	public String releaseDate = "";
	public String memo = "";

	/**
	 * A null object leaves every field empty. The JSON keys are all lowercase, such as "buildnum"
	 * and "releasedate".
	 */
	@Override
	public final void parseJson(JSONObject json) {
		if (json != null) {
			super.parseJson(json);
			appName = JsonUtils.getString(json, "appname");
			version = JsonUtils.getString(json, "version");
			buildNum = JsonUtils.getString(json, "buildnum");
			upgrade = JsonUtils.getString(json, "upgrade");
			releaseDate = JsonUtils.getString(json, "releasedate");
			url = JsonUtils.getString(json, "url");
			info = JsonUtils.getString(json, "info");
			memo = JsonUtils.getString(json, "memo");
		}
	}

}
