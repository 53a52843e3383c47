/*
 * Holds one task entry read from JSON: shop and product names and ids, quantity, original and
 * offer price, star, rate and a completion flag, all as strings. parseJson reads them under
 * lowercase keys, with "taskcomp" for the completion flag, and then writes most of the values to
 * the debug log.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class TaskRecord extends BaseModel {
	public String shopName = "";
	public String shopId = "";
	public String productName = "";
	public String productId = "";
	public String num = "";
	public String originPrice = "";
	public String offerPrice = "";
	public String star = "";
	public String rate = "";
	public String taskComplete = "";
	
	@Override
	public final void parseJson(JSONObject o) {
		if (o != null) {
			super.parseJson(o);
			
			this.shopName = JsonUtils.getString(o, "shopname");
			this.shopId = JsonUtils.getString(o, "shopid");
			this.productName = JsonUtils.getString(o, "productname");
			this.productId = JsonUtils.getString(o, "productid");
			this.num = JsonUtils.getString(o, "num");
			this.originPrice = JsonUtils.getString(o, "originprice");
			this.offerPrice = JsonUtils.getString(o, "offerprice");
			this.star = JsonUtils.getString(o, "star");
			this.rate = JsonUtils.getString(o, "rate");
			this.taskComplete = JsonUtils.getString(o, "taskcomp");
		}
		
		// This logging runs even when o is null, in which case it prints the empty defaults;
		// taskComplete is the only field it leaves out.
		Logger.logDebug("printMe " + this.getClass().getName());
		Logger.logDebug("printMe shopname: " + this.shopName);
		Logger.logDebug("printMe shopid: " + this.shopId);
		Logger.logDebug("printMe productname: " + this.productName);
		Logger.logDebug("printMe productid: " + this.productId);
		Logger.logDebug("printMe num: " + this.num);
		Logger.logDebug("printMe originprice: " + this.originPrice);
		Logger.logDebug("printMe offerprice: " + this.offerPrice);
		Logger.logDebug("printMe star: " + this.star);
		Logger.logDebug("printMe rate: " + this.rate);
	}
}
