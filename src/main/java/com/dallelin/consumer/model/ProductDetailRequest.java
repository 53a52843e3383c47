/*
 * Request for the sousoujiu.products.good.getdetails method, marked cacheable. It turns the
 * response array into ProductDetail objects, which setResult keeps in details.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class ProductDetailRequest extends BaseSimpleTask
{
	public ArrayList<ProductDetail> details = new ArrayList<ProductDetail>();

	public ProductDetailRequest(List params, Handler handler)
	{
		super(params, handler);
	}

	@Override
	public final String getMethod()
	{
		return "sousoujiu.products.good.getdetails";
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
		map.put("method", "sousoujiu.products.good.getdetails");
		list.add(map);
		return list;
	}

	@Override
	public final int getSuccessCode()
	{
		return 801;
	}

	@Override
	public final int getFailCode()
	{
		return 802;
	}
	
	@Override
	public final int getCachedCode()
	{
		return 803;
	}
	
	@Override
	final void setResult(Object obj)
	{
		// A raw ArrayList is cast into the typed field; its elements are ProductDetail when the
		// list comes from parseResult.
		details = (ArrayList)obj;
	}
	
	@Override
	public final Object parseResult(String data)
	{
		// Null result when parseResultArray yields null; otherwise one ProductDetail per element,
		// added before it is parsed.
		ArrayList items = null;
		JSONArray jArray = parseResultArray(data);
		if (jArray != null)
		{
			items = new ArrayList();
			for (int i = 0; i < jArray.length(); i++)
			{
				ProductDetail item = new ProductDetail();
				items.add(item);
				item.parseJson(JsonUtils.getJSONObject(jArray, i));
			}
		}

		return items;
	}
}
