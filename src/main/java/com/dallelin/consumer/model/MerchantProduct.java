/*
 * Reads one merchant's offer of a product from a JSON object into string fields and logs them at
 * debug level. The base model parses first, then clickType is forced to 8 and ten keys are read.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class MerchantProduct extends BaseModel
{
	public String productId = "";
	public String companyId = "";
	public String company = "";
	public String address = "";
	public String rate = "";
	public String productName = "";
	public String productPrice = "";
	public String price = "";
	public String distance = "";
	public String more = "";
	
	@Override
	public final void parseJson(final JSONObject obj)
	{
		if (obj != null)
		{
			super.parseJson(obj);
			// Set after super.parseJson, so 8 wins over any value the base assigns.
			clickType = 8;
			this.productId = JsonUtils.getString(obj, "productid");
			this.companyId = JsonUtils.getString(obj, "companyid");
			this.company = JsonUtils.getString(obj, "company");
			this.rate = JsonUtils.getString(obj, "rate");
			this.productName = JsonUtils.getString(obj, "productname");
			this.productPrice = JsonUtils.getString(obj, "productprice");
			this.price = JsonUtils.getString(obj, "price");
			this.more = JsonUtils.getString(obj, "more");
			this.distance = JsonUtils.getString(obj, "distance");
			this.address = JsonUtils.getString(obj, "address");
		}
		
		// Log labels do not match the field or key names: companyId is logged as shopid, company
		// as name, productPrice as price, price as orignal_price, and more appears twice, as sale
		// and as more. Logging runs even when obj is null, printing the empty defaults.
		Logger.logDebug("printMe " + getClass().getName());
		Logger.logDebug("printMe id: " + itemId);
		Logger.logDebug("printMe productid: " + productId);
		Logger.logDebug("printMe shopid: " + companyId);
		Logger.logDebug("printMe name: " + company);
		Logger.logDebug("printMe price: " + productPrice);
		Logger.logDebug("printMe rate: " + rate);
		Logger.logDebug("printMe productname: " + productName);
		Logger.logDebug("printMe orignal_price: " + price);
		Logger.logDebug("printMe sale: " + more);
		Logger.logDebug("printMe distance: " + distance);
		Logger.logDebug("printMe address: " + address);
		Logger.logDebug("printMe more: " + more);
	}

}
