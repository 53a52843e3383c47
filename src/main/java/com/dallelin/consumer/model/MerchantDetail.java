/*
 * Holds the full profile of one merchant parsed from JSON: identity and address text, rating
 * percentages, coordinates, region codes and the merchant's products as ProductItem objects.
 * parseJson reads every field from keys that often differ from the field names, appends the parsed
 * products and then writes a debug log. The class implements Serializable, and its fields are
 * public.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MerchantDetail extends BaseModel implements Serializable{
	public String name = "";				// 商铺名称
	public String pic = "";					// 缩略图
	public String star = "";				// 星级
	public String favCount = "";			// 收藏
	public String address = "";				// 地址
	public String auth = "";				// 认证
	public String license = "";				// 营业执照
	public String descPercent = "";
	public String servePercent = "";
	public String expressPercent = "";
	public double longitude;				// 经度
	public double latitude;					// 纬度
	public String distance = "";			// 距离
	public String cardNo = "";
	public String domain = "";				// 所在区域域名
	public String province = "";			// 所在省份码
	public String city = "";				// 所在城市码
	
	public String goodNum = "";
	public String rate = "";
	
	public ArrayList products = new ArrayList();
	
	@Override
	public final void parseJson(JSONObject aJson) {
		if (aJson != null) {
			super.parseJson(aJson);
			
			// Set after super.parseJson so it replaces any value the base parse gave; FavoriteShop
			// and MerchantSummary use the same value.
			clickType = 8;
			
			name = JsonUtils.getString(aJson, "name");
			pic = JsonUtils.getString(aJson, "pic");
			favCount = JsonUtils.getString(aJson, "fav");
			address = JsonUtils.getString(aJson, "address");
			star = JsonUtils.getString(aJson, "star");
			auth = JsonUtils.getString(aJson, "auth");
			license = JsonUtils.getString(aJson, "license");
			
			descPercent = JsonUtils.getString(aJson, "desc_percent");
			servePercent = JsonUtils.getString(aJson, "serve_percent");
			expressPercent = JsonUtils.getString(aJson, "express_percent");
			
			distance = JsonUtils.getString(aJson, "distance");
			cardNo = JsonUtils.getString(aJson, "cardno");
			domain = JsonUtils.getString(aJson, "domain");
			province = JsonUtils.getString(aJson, "prov");
			city = JsonUtils.getString(aJson, "city");

			rate = JsonUtils.getString(aJson, "rate");
			goodNum = JsonUtils.getString(aJson, "goodnum");
			
			// The coordinates are the only numeric fields and come from JsonUtils.getDouble.
			// Everything else, including the three percentages, stays a string.
			longitude = JsonUtils.getDouble(aJson, "longitude");
			latitude = JsonUtils.getDouble(aJson, "latitude");
			
			JSONArray productList = JsonUtils.getJSONArray(aJson, "products");
			// Products are appended rather than replacing earlier entries, so a second parseJson
			// call on the same object keeps the first call's products too.
			for (int i=0;i<productList.length();i++) {
				ProductItem pro = new ProductItem();
				products.add(pro);
				pro.parseJson(JsonUtils.getJSONObject(productList, i));
			}
		}
		
        // Runs even when aJson is null. goodNum, rate, cardNo, the coordinates and products are
        // parsed but not logged.
        Logger.logDebug("printMe " + getClass().getName());
        Logger.logDebug("printMe id: " + this.itemId);
        Logger.logDebug("printMe name: " + name);
        Logger.logDebug("printMe pic: " + pic);
        Logger.logDebug("printMe fav: " + favCount);
        Logger.logDebug("printMe star: " + star);
        Logger.logDebug("printMe auth: " + auth);
        Logger.logDebug("printMe license: " + license);
        Logger.logDebug("printMe desc_percent: " + descPercent);
        Logger.logDebug("printMe serve_percent: " + servePercent);
        Logger.logDebug("printMe express_percent: " + expressPercent);
        Logger.logDebug("printMe distance: " + distance);
        Logger.logDebug("printMe domain: " + domain);
        Logger.logDebug("printMe prov: " + province);
        Logger.logDebug("printMe city: " + city);

        Logger.logDebug("printMe address: " + address);
	}
}
