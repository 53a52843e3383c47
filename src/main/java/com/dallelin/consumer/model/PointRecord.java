/*
 * Reads a point record's eight string fields from a JSON object.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import org.json.JSONObject;

public final class PointRecord extends BaseModel
{
	public String userId = "";
	public String pointValue = "";
	public String pointTime = "";
	public String pointState = "";
	public String pointName = "";
	public String userPoint = "";
	public String userRank = "";
	public String more = "";

	@Override
	public final void parseJson(final JSONObject obj)
	{
		// Unlike the other models here, super.parseJson is not called and nothing is logged, so
		// inherited fields are not filled from obj. A null obj keeps every field at its empty
		// default.
		if (obj != null)
		{
			this.userId = JsonUtils.getString(obj, "userid");
			this.pointValue = JsonUtils.getString(obj, "point_value");
			this.pointTime = JsonUtils.getString(obj, "point_time");
			this.pointName = JsonUtils.getString(obj, "point_name");
			this.pointState = JsonUtils.getString(obj, "pointstate");
			this.userPoint = JsonUtils.getString(obj, "userpoint");
			this.userRank = JsonUtils.getString(obj, "userrank");
			this.more = JsonUtils.getString(obj, "more");
		}
	}

}
