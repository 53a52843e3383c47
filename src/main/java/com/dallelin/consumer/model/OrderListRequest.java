/*
 * Request for the users/order/list method, never cached. Params flow in as maps and are flattened
 * to name-value pairs. The response array becomes a list of OrderInfo, each of which parses its
 * own products, and setResult stores the list in orders.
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

public final class OrderListRequest extends BaseTask
{
	public ArrayList orders = new ArrayList();

	public OrderListRequest(List params, Handler handler, BaseFragmentActivity activity)
	{
		super(params, handler, activity);
	}

	@Override
	public final String getMethod()
	{
		return "users/order/list";
	}

	@Override
	public final boolean isCacheable()
	{
		return false;
	}
	
	@Override
	public final List buildParams(final List list)
	{
		// One BasicNameValuePair per key of each map, in map iteration order; values must be
		// Strings or the cast throws.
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
		return 301;
	}
	
	@Override
	public final int getFailCode()
	{
		return 302;
	}
	
	@Override
	public final int getCachedCode()
	{
		return 303;
	}
	
	@Override
	final void setResult(Object result)
	{
		// The cast requires an ArrayList; the size is printed to standard output right after.
		this.orders = (ArrayList)result;
		System.out.println("qqq" + orders.size());
	}
	@Override
	public final Object parseResult(final String data)
	{
		// Null when parseResultArray gives null; otherwise exactly one OrderInfo per element,
		// added before it is parsed.
		ArrayList items = null;
		JSONArray jArray = parseResultArray(data);
		if (jArray != null)
		{
			items = new ArrayList();
			for (int i = 0; i < jArray.length(); i++)
			{
				OrderInfo item = new OrderInfo();
				items.add(item);
				item.parseJson(JsonUtils.getJSONObject(jArray, i));
			}
		}

		return items;
	}
}
