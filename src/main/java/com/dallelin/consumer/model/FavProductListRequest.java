/*
 * Request for the users/fav/products method, never cached. Caller params arrive as a list of maps
 * and are flattened into name-value pairs. The response array is turned into one ProductItem per
 * element, and setResult stores that list in favorites.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.BaseFragmentActivity;
import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public final class FavProductListRequest extends BaseTask
{
	public ArrayList favorites = new ArrayList();

	public FavProductListRequest(List params, Handler handler, BaseFragmentActivity activity)
	{
		super(params, handler, activity);
	}

	@Override
	public final String getMethod()
	{
		return "users/fav/products";
	}

	@Override
	public final boolean isCacheable()
	{
		return false;
	}
	
	@Override
	public final List buildParams(final List list)
	{
		// Each key of each map becomes one BasicNameValuePair, in that map's own iteration order.
		// Values are cast to String, so a non-String value throws ClassCastException. An empty
		// input list yields an empty pair list.
		List mList = new ArrayList();
		Iterator iter = (list).iterator();
		while (iter.hasNext())
		{
			Map map = (Map) iter.next();
			Set keySet;
			for (Iterator j = ((Set) (keySet = map.keySet())).iterator(); j.hasNext();)
			{
				String key = (String) j.next();
				mList.add(new BasicNameValuePair(key, (String) map.get(key)));
			}
		}

		return mList;
	}

    @Override
	public final int getSuccessCode()
	{
		return 1701;
	}
	
	@Override
	public final int getFailCode()
	{
		return 1702;
	}
	
	@Override
	public final int getCachedCode()
	{
		return 1703;
	}
	
	/**
	 * Replaces favorites with the parsed list; the cast requires result to be an ArrayList or
	 * null.
	 */
	@Override
	final void setResult(Object result)
	{
		this.favorites = (ArrayList)result;
	}
	@Override
	public final Object parseResult(final String data)
	{
		// Items stay null when parseResultArray gives null, so the caller gets null rather than an
		// empty list.
		ArrayList items = null;
		JSONArray jArray = parseResultArray(data);
		if (jArray != null)
		{
			items = new ArrayList();
			for (int i = 0; i < jArray.length(); i++)
			{
				// Each item is added before it is parsed, so the list has one entry per array
				// index; a 3-element array gives 3 items.
				ProductItem item = new ProductItem();
				items.add(item);
				item.parseJson(JsonUtils.getJSONObject(jArray, i));
			}
		}

		return items;
	}
}
