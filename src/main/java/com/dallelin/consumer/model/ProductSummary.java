/*
 * Reads a short product listing from a JSON object. The base model parses first, clickType is
 * forced to 3 and seven string keys are read, then the values are logged.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class ProductSummary extends BaseModel
{
	public String productId = "";
	public String name = "";
	public String pic = "";
	public String saleDesc = "";
	public String priceNow = "";
	public String priceOriginal = "";
	public String distance = "";
	public String more = "";

	@Override
	public final void parseJson(final JSONObject obj)
	{
		if (obj != null)
		{
			super.parseJson(obj);
			this.clickType = 3;
			this.name = JsonUtils.getString(obj, "name");
			this.pic = JsonUtils.getString(obj, "pic");
			this.saleDesc = JsonUtils.getString(obj, "saledesc");
			this.priceNow = JsonUtils.getString(obj, "price_now");
			this.priceOriginal = JsonUtils.getString(obj, "price_original");
			this.distance = JsonUtils.getString(obj, "distance");
			this.more = JsonUtils.getString(obj, "more");
		}

		// Runs even for a null obj, logging the empty defaults; saleDesc appears under the label
		// extra, and the id label shows the inherited itemId.
		Logger.logDebug("printMe " + getClass().getName());
		Logger.logDebug("printMe id: " + itemId);
		Logger.logDebug("printMe name: " + name);
		Logger.logDebug("printMe extra: " + saleDesc);
		Logger.logDebug("printMe pic: " + pic);
		Logger.logDebug("printMe price_now: " + priceNow);
		Logger.logDebug("printMe price_original: " + priceOriginal);
		Logger.logDebug("printMe distance: " + distance);
		Logger.logDebug("printMe more: " + more);
	}

}
