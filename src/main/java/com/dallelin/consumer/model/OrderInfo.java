/*
 * Parses one order: six string fields plus a products array, where each element becomes a
 * ProductItem parsed by its own parseJson.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderInfo extends BaseModel
{
	public String orderNum = "";
	public String status = "";
	public String time = "";
	public String totalPrice = "";
	public String totalNum = "";
	public String more = "";
	public ArrayList products = new ArrayList();
	
	@Override
	public final void parseJson(final JSONObject obj)
	{
		if (obj != null)
		{
			super.parseJson(obj);
			this.orderNum = JsonUtils.getString(obj, "order_num");
			this.status = JsonUtils.getString(obj, "status");
			this.time = JsonUtils.getString(obj, "time");
			this.totalPrice = JsonUtils.getString(obj, "total_price");
			this.totalNum = JsonUtils.getString(obj, "total_num");
			this.more = JsonUtils.getString(obj, "more");
			JSONArray jArray = JsonUtils.getJSONArray(obj, "products");
			// Items are appended to products without clearing it first, so parsing the same
			// instance twice doubles the list; a 2-element array read twice leaves 4 items.
			for (int i = 0; i < jArray.length(); i++)
			{
				ProductItem item = new ProductItem();
				this.products.add(item);
				item.parseJson(JsonUtils.getJSONObject(jArray, i));
			}
		}
	}
	
}
