/*
 * Holds one merchant row of a list: name, picture, star and sales text, position coordinates,
 * distance and address. parseJson fills it from JSON and then logs part of it. coordX and coordY
 * start at 0.0 and are read from the "x" and "y" keys.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class MerchantSummary extends BaseModel{
	public String name = "";				// 商铺名称
	public String pic = "";					// 缩略图
	public String star = "";				// 星级
	public String sale = "";				// 销量
	
	public double coordX = 0.0;
	public double coordY = 0.0;
	public String more = "";
	public String distance = "";			// 距离
	public String address = "";				// 地址
	
	@Override
	public final void parseJson(JSONObject aJson) {
		if (aJson != null) {
			super.parseJson(aJson);
			
			// Assigned after super.parseJson so it overrides any base value; FavoriteShop and
			// MerchantDetail use the same value.
			clickType = 8;
			
			name = JsonUtils.getString(aJson, "name");
			pic = JsonUtils.getString(aJson, "pic");
			star = JsonUtils.getString(aJson, "star");
			sale = JsonUtils.getString(aJson, "sale");

			coordX = JsonUtils.getDouble(aJson, "x");
			coordY = JsonUtils.getDouble(aJson, "y");
			more = JsonUtils.getString(aJson, "more");
			distance = JsonUtils.getString(aJson, "distance");

			address = JsonUtils.getString(aJson, "address");
		}
		
        // Logging runs even for null input; distance and address are parsed but not logged.
        Logger.logDebug("printMe " + getClass().getName());
        Logger.logDebug("printMe id" + ": " + this.itemId);
        Logger.logDebug("printMe name" + ": " + name);
        Logger.logDebug("printMe pic" + ": " + pic);
        Logger.logDebug("printMe star" + ": " + star);
        Logger.logDebug("printMe sale" + ": " + sale);

        Logger.logDebug("printMe x" + ": " + coordX);
        Logger.logDebug("printMe y" + ": " + coordY);
        Logger.logDebug("printMe more" + ": " + more);
	}
}
