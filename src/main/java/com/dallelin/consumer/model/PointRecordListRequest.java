/*
 * Request for the sousoujiu.user.info.getpointmsg method, marked cacheable. It turns the response
 * array into PointRecord objects, which setResult stores in records.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class PointRecordListRequest extends BaseSimpleTask
{
	public ArrayList records = new ArrayList();

	public PointRecordListRequest(List params, Handler handler)
	{
		super(params, handler);
	}

	@Override
	public final String getMethod()
	{
		return "sousoujiu.user.info.getpointmsg";
	}

	@Override
	public final boolean isCacheable()
	{
		return true;
	}

	@Override
	public final List buildParams(List list)
	{
		Map map = new HashMap();
		map.put("method", "sousoujiu.user.info.getpointmsg");
		list.add(map);
		return list;
	}

	@Override
	public final int getSuccessCode()
	{
		return 2301;
	}

	@Override
	public final int getFailCode()
	{
		return 2302;
	}
	
	@Override
	public final int getCachedCode()
	{
		return 2303;
	}
	
	@Override
	final void setResult(Object result)
	{
		records = (ArrayList)result;
	}
	
	@Override
	public final Object parseResult(String data)
	{
		// Null from parseResultArray passes through as a null result; otherwise there is one
		// PointRecord per index, so five elements give five records.
		ArrayList items = null;
		JSONArray jArray = parseResultArray(data);
		if (jArray != null)
		{
			items = new ArrayList();
			for (int i = 0; i < jArray.length(); i++)
			{
				PointRecord item = new PointRecord();
				items.add(item);
				item.parseJson(JsonUtils.getJSONObject(jArray, i));
			}
		}

		return items;
	}
}
