/*
 * Holds a user profile read from JSON: account name, avatar, membership rank, integral, total
 * spending, bound phone and three order counts, all kept as strings. Unlike the other models here,
 * it sets no clickType and logs nothing.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import org.json.JSONObject;

public final class UserInfo extends BaseModel{
	public String username = "";		// 用户名
	public String password = "";		// 密码
	public String pic = "";				// 头像
	public String rank = "";			// 会员等级
	public String integral = "";		// 积分
	public String totalPayment = "";	// 总消费
	public String bindPhone = "";		// 绑定手机
	public String orderNoSend = "";		// 订单(代发货)
	public String orderNoReceive = "";	// 订单(待确收)
	public String orderNoReview = "";	// 订单(待评价)
	
	@Override
	public final void parseJson(JSONObject aJson) {
		if (aJson != null) {
			super.parseJson(aJson);
			
			// The fields keep their empty defaults when aJson is null. The order counts come from
			// order_nosend, order_noreceive and order_noreview.
			username = JsonUtils.getString(aJson, "username");
			password = JsonUtils.getString(aJson, "password");
			pic = JsonUtils.getString(aJson, "pic");
			rank = JsonUtils.getString(aJson, "rank");
			integral = JsonUtils.getString(aJson, "integral");
			totalPayment = JsonUtils.getString(aJson, "totalpayment");
			bindPhone = JsonUtils.getString(aJson, "bindphone");
			orderNoSend = JsonUtils.getString(aJson, "order_nosend");
			orderNoReceive = JsonUtils.getString(aJson, "order_noreceive");
			orderNoReview = JsonUtils.getString(aJson, "order_noreview");
		}
	}
}
