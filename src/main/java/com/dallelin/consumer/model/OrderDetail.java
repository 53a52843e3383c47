/*
 * Holds one order read from JSON: status, consignee, shop, order and date fields as strings, plus
 * the order's ProductItem lines. parseJson fills everything from a single object. getStatusHistory
 * then builds a newest-first timeline of labelled dates from the status and date fields, so it
 * only reflects data once parseJson has run.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderDetail extends BaseModel {
	public String status = "";
	public String consignee = "";
	public String consigneeTel = "";
	public String consigneeAddress = "";
	public String shopId = "";
	public String shopName = "";
	public String shopOwnerName = "";
	public String shopStar = "";
	public String shopMobile = "";
	public String shopTel = "";
	public String orderCode = "";
	public String orderMsg = "";
	public String orderTime = "";
	public String orderPay = "";
	public String orderDelivery = "";
	public String freight = "";
	public String totalPrice = "";
	public String fahuoDates = "";
	public String shouhuoDates = "";
	public String pingjiaDates = "";
	public String cancelDates = "";
	public String deliveryStyle = "";
	public String totalNum = "";
	public String freightStyle = "";
	/**
	 * parseJson appends to this list without clearing it, so parsing twice into the same instance
	 * repeats the product lines.
	 */
	public ArrayList<ProductItem> products = new ArrayList<ProductItem>();
	
	@Override
	public final void parseJson(JSONObject o) {
		if (o != null) {
			super.parseJson(o);
			
			this.status = JsonUtils.getString(o, "status");
			this.consignee = JsonUtils.getString(o, "consignee");
			this.consigneeTel = JsonUtils.getString(o, "consignee_tel");
			this.consigneeAddress = JsonUtils.getString(o, "consignee_address");
			// productArr must be non-null here because length() is called on it directly, even
			// when "products" is absent.
			JSONArray productArr = JsonUtils.getJsonArray(o, "products");
			for (int i = 0; i < productArr.length(); i++) {
				final ProductItem anItem = new ProductItem();
				this.products.add(anItem);
				anItem.parseJson(JsonUtils.getJSONObject(productArr, i));
			}
			this.shopId = JsonUtils.getString(o, "shop_id");
			this.shopName = JsonUtils.getString(o, "shop_name");
			this.shopOwnerName = JsonUtils.getString(o, "shop_owner_name");
			this.shopStar = JsonUtils.getString(o, "shop_star");
			this.shopMobile = JsonUtils.getString(o, "shop_mobile");
			this.shopTel = JsonUtils.getString(o, "shop_tel");
			this.orderCode = JsonUtils.getString(o, "ordercode");
			this.orderMsg = JsonUtils.getString(o, "order_msg");
			this.orderTime = JsonUtils.getString(o, "order_time");
			this.orderPay = JsonUtils.getString(o, "order_pay");
			this.orderDelivery = JsonUtils.getString(o, "order_delivery");
			this.freight = JsonUtils.getString(o, "freight");
			this.totalPrice = JsonUtils.getString(o, "totalprice");
			this.fahuoDates = JsonUtils.getString(o, "fahuo_dates");
			this.shouhuoDates = JsonUtils.getString(o, "shouhuo_dates");
			this.pingjiaDates = JsonUtils.getString(o, "pingjia_dates");
			this.cancelDates = JsonUtils.getString(o, "cancel_dates");
			this.deliveryStyle = JsonUtils.getString(o, "deliverystyle");
			this.totalNum = JsonUtils.getString(o, "total_num");
			this.freightStyle = JsonUtils.getString(o, "freightstyle");
		}
	}
	
	/**
	 * Each entry is a map with "info", a fixed message, and "date", the stored date with every
	 * slash turned into a dash, so "a/b/c" becomes "a-b-c".
	 */
	public final ArrayList getStatusHistory() {
		ArrayList history = new ArrayList();
		// Status "-2" counts as cancelled: only the cancel date is listed, and any review, receipt
		// or shipping dates are ignored.
		if (this.status.equals("-2")) {
			if (!this.cancelDates.equals("")) {
				Map record = new HashMap();
				record.put("info", "您已取消该订单");
				record.put("date", this.cancelDates.replace("/", "-"));
				history.add(record);
			}
		}
		else {
			// Stages are added newest first (review, receipt, shipping), and empty dates are
			// skipped, so an order that has shipped but not been received gives shipping, then
			// submission.
			if (!this.pingjiaDates.equals("")) {
				Map record = new HashMap();
				record.put("info", "交易完成，感谢您的评价");
				record.put("date", this.pingjiaDates.replace("/", "-"));
				history.add(record);
			}
			if (!this.shouhuoDates.equals("")) {
				Map record = new HashMap();
				record.put("info", "您已收货，等待您的评价");
				record.put("date", this.shouhuoDates.replace("/", "-"));
				history.add(record);
			}
			if (!this.fahuoDates.equals("")) {
				Map record = new HashMap();
				record.put("info", "商家已发货，等待您确认收货");
				record.put("date", this.fahuoDates.replace("/", "-"));
				history.add(record);
			}
		}
		// The submission entry is added in both branches and always comes last. A cancelled order
		// with both dates therefore yields two entries: cancel, then submit.
		if (!this.orderTime.equals("")) {
			Map record = new HashMap();
			record.put("info", "您的订单已提交给商家，等待商家发货");
			record.put("date", this.orderTime.replace("/", "-"));
			history.add(record);
		}
		
		return history;
	}
}
