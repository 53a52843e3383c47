/*
 * Holds one product from a shake reply: name, picture, prices, discount state, shop and rating
 * details. parseJson reads them from JSON keys that differ from most field names, such as
 * discountPrice from "tehuijia". It keeps every value as a string except star and does no logging.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import org.json.JSONObject;

public final class ShakeProduct extends BaseModel{
	public String name = "";			// 名称
	public String pic = "";				// 缩略图
	public String price = "";			// 参考价
	public String discountState = "";	// 特惠状态
	public String discountPrice = "";	// 特惠价
	public String readCount = "";
	
	public String type = "";			// 类型
	public String brand = "";			// 品牌
	public String city = "";			// 城市
	public String shopName = "";		// 店铺名
	public int star = 0;				// 星级
	public String distance = "";		// 距离
	public String rate = "";
	public String description = "";		// 描述
	public String attitude = "";		// 态度
	public String speed = "";			// 速度
	
	@Override
	public final void parseJson(JSONObject aJson) {
		if (aJson != null) {
			super.parseJson(aJson);
			
			// Set after the base parse so it overrides any value given there; no other model here
			// uses this value.
			clickType = 2;
			
			name = JsonUtils.getString(aJson, "name");
			pic = JsonUtils.getString(aJson, "pic");
			price = JsonUtils.getString(aJson, "price");
			discountState = JsonUtils.getString(aJson, "tehuistate");
			discountPrice = JsonUtils.getString(aJson, "tehuijia");
			readCount = JsonUtils.getString(aJson, "dushu");
			
			type = JsonUtils.getString(aJson, "leixing");
			city = JsonUtils.getString(aJson, "city");
			brand = JsonUtils.getString(aJson, "pinpai");
			shopName = JsonUtils.getString(aJson, "shopname");
			// star is the only int field and is read with JsonUtils.getInt, while rate,
			// description, attitude and speed stay strings.
			star = JsonUtils.getInt(aJson, "star");
			distance = JsonUtils.getString(aJson, "distance");
			rate = JsonUtils.getString(aJson, "rate");
			description = JsonUtils.getString(aJson, "miaoshu");
			attitude = JsonUtils.getString(aJson, "taidu");
			speed = JsonUtils.getString(aJson, "sudu");
		}
	}
}
