/*
 * Request for the sousoujiu.merchant.info.getbyproduct method, never cached, that returns a list
 * of MerchantProduct. Caller params stay as maps; buildParams only appends a map naming the
 * method. The parsed items end up in merchants via setResult.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class MerchantByProductRequest extends BaseSimpleTask
{
	public ArrayList merchants = new ArrayList();

	public MerchantByProductRequest(List params, Handler handler)
	{
		super(params, handler);
	}

	@Override
	public final String getMethod()
	{
		return "sousoujiu.merchant.info.getbyproduct";
	}

	@Override
	public final boolean isCacheable()
	{
		return false;
	}

	@Override
	public final List buildParams(List list)
	{
		Map map = new HashMap();
		map.put("method", "sousoujiu.merchant.info.getbyproduct");
		list.add(map);
		return list;
	}

	@Override
	public final int getSuccessCode()
	{
		return 2001;
	}

	@Override
	public final int getFailCode()
	{
		return 2002;
	}
	
	@Override
	public final int getCachedCode()
	{
		return 2003;
	}
	
	@Override
	final void setResult(Object result)
	{
		merchants = (ArrayList)result;
	}
	@Override
	public final Object parseResult(String data)
	{
		// Null from parseResultArray gives a null result; otherwise there is one MerchantProduct
		// per array element.
		ArrayList items = null;
		JSONArray jArray = parseResultArray(data);
		if (jArray != null)
		{
			items = new ArrayList();
			for (int i = 0; i < jArray.length(); i++)
			{
				MerchantProduct item = new MerchantProduct();
				items.add(item);
				item.parseJson(JsonUtils.getJSONObject(jArray, i));
			}
		}

		return items;
	}
}
