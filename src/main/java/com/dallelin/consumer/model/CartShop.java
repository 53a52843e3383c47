/*
 * Holds one shop's block of a cart reply: shop totals and freight as strings, plus a list of
 * ProductItem entries. parseJson fills it from JSON, while the constructor builds it directly.
 * setProducts replaces the product list and recomputes totalNum and totalPrice from it. Both the
 * constructor and parseJson end by logging every field.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CartShop extends BaseModel implements Cloneable{
	
    /*** $商铺名称    string$ */
    public String shopName = ""; 
    /*** $邮费    string$ */
    public String freight = "";
    /*** $包邮满X    string$ */
    public String freeFreight = "";
    /*** $商品总价   string$ */
    public String totalPrice = "";
    /*** $商品总数$ */
    public String totalNum = "";
    /*** $上线商品$ */
    public String onSell = "";
    /*** $库存$ */
    public String stock = "";
    /*** $具体商品 */
    public ArrayList products = new ArrayList();

	public CartShop() {
		super();
	}

	/**
	 * onSell and stock are not parameters and are reset to empty strings; products keeps the
	 * caller's list reference.
	 */
	public CartShop(String id, String shopName, String freight, String freeFreight, String totalPrice, 
			String totalNum, ArrayList products) {
		this.itemId = id;

		this.shopName = shopName;
		this.freight = freight;
		this.freeFreight = freeFreight;
		this.totalPrice = totalPrice;
		this.totalNum = totalNum;
		this.onSell = "";
		this.stock = "";
		this.products = products;
		
		logFields();
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public final void parseJson(JSONObject aJson) {
		if (aJson != null) {
			super.parseJson(aJson);
			
			// Set after super.parseJson, so this value replaces anything the base parse set.
			clickType = 3;
			
            shopName = JsonUtils.getString(aJson,"shopname");
            freeFreight = JsonUtils.getString(aJson,"freefreight");
            freight = JsonUtils.getString(aJson,"freight");
            totalPrice = JsonUtils.getString(aJson,"total_price");
            totalNum = JsonUtils.getString(aJson,"total_num");
            onSell = JsonUtils.getString(aJson,"onsell");
            stock = JsonUtils.getString(aJson,"stock");

			JSONArray productList = JsonUtils.getJSONArray(aJson, "products");
			
			// Products are appended to the existing list, so parsing the same object twice doubles
			// its entries.
			for (int i=0;i<productList.length();i++){
				ProductItem product = new ProductItem();
				products.add(product);
				product.parseJson(JsonUtils.getJSONObject(productList, i));
			}
		}
		
		// Runs even when aJson is null, logging the unchanged defaults.
		logFields();
	}
	
	/**
	 * 设置商品本地列表,并重新更新购物车基本信息
	 * @param products
	 */
	public final void setProducts(ArrayList products) {
		this.products = products;
		
		float sum = 0;
		int num = 0;
		
		// Example: items {num "2", price "3.50"} and {num "1", price "1.25"} give num 3 and sum
		// 8.25, so totalNum becomes "3" and totalPrice "8.25". Items with an empty num or price
		// are skipped. A non-numeric value throws NumberFormatException before the totals are
		// written; the totals then keep their old values, but products has already been replaced.
		for (ProductItem p:(ArrayList<ProductItem>)products) {
			if (!"".equals(p.num) && !"".equals(p.price)) {
				int count = Integer.parseInt(p.num);
				num += count;
				sum += (Float.parseFloat(p.price)*count);
			}
		}
		
		this.totalNum = String.valueOf(num);
		this.totalPrice = String.format("%.2f", sum);
	}
	
	/**
	 * 日志输出对象字段内容
	 */
	private void logFields() {
        Logger.logDebug("printMe " + getClass().getName());
        Logger.logDebug("printMe shopid" + ": " + this.itemId);
        Logger.logDebug("printMe shop_name" + ": " + shopName);
        Logger.logDebug("printMe fare" + ": " + freight);
        Logger.logDebug("printMe freefreight" + ": " + freeFreight);
        Logger.logDebug("printMe total_price" + ": " + totalPrice);
        Logger.logDebug("printMe total_num" + ": " + totalNum);
        Logger.logDebug("printMe onsell" + ": " + onSell);
        Logger.logDebug("printMe stock" + ": " + stock);
        Logger.logDebug("printMe products.size()" + ": " + products.size());
	}
}
