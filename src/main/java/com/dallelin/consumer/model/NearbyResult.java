/*
 * Serializable holder for a status, a message, a total and a list of Place objects, filled by
 * fromJson from one JSON object. Place is Serializable too, so the list can be serialized along
 * with it.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NearbyResult implements Serializable
{

	public int status;
	public String message;
	public int total;
	public ArrayList results = new ArrayList();
	
	public final void fromJson(final JSONObject obj)
	{
		if (obj != null)
		{
			this.status = JsonUtils.getInt(obj,"status");
			this.message = JsonUtils.getString(obj,"message");
			this.total = JsonUtils.getInt(obj,"total");
			
			// Cleared first, so each call replaces the list instead of appending to it.
			results.clear();
			JSONArray jArray = JsonUtils.getJSONArray(obj, "results");
			for(int i = 0; i < jArray.length(); i++)
			{
				// A Place is added for every index even when the element is null; such a Place
				// keeps a null name and address and 0.0 coordinates.
				Place place = new Place();
				JSONObject jObj = JsonUtils.getJSONObject(jArray, i);
				if(jObj != null)
				{
					place.name = JsonUtils.getString(jObj, "name");
					JSONObject jObjLocation = JsonUtils.getJSONObject(jObj, "location");
					place.lat = JsonUtils.getDouble(jObjLocation, "lat");
					place.lng = JsonUtils.getDouble(jObjLocation, "lng");
					place.address = JsonUtils.getString(jObj, "address");
				}

				this.results.add(place);
			}
		}
	}
}
