/*
 * Parses one favorited shop from JSON into display strings (name, picture, star, address, sales)
 * and logs them.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class FavoriteShop extends BaseModel{
	public String name = "";				// 商铺名称
	public String pic = "";					// 缩略图
	public String star = "";				// 星级
	public String address = "";				// 地址
	public String sale = "";				// 销量
	
	@Override
	public final void parseJson(JSONObject aJson) {
		if (aJson != null) {
			super.parseJson(aJson);
			
			// Assigned after the base parse, so it overrides any clickType set there;
			// MerchantDetail and MerchantSummary use the same value.
			clickType = 8;
			
			name = JsonUtils.getString(aJson, "name");
			pic = JsonUtils.getString(aJson, "pic");
			star = JsonUtils.getString(aJson, "star");
			address = JsonUtils.getString(aJson, "address");
			sale = JsonUtils.getString(aJson, "sale");
		}
		
        // Logging runs even for null input, and sale is parsed but not logged.
        Logger.logDebug("printMe " + getClass().getName());
        Logger.logDebug("printMe id" + ": " + this.itemId);
        Logger.logDebug("printMe name" + ": " + name);
        Logger.logDebug("printMe pic" + ": " + pic);
        Logger.logDebug("printMe star" + ": " + star);
        Logger.logDebug("printMe address" + ": " + address);
	}
}
