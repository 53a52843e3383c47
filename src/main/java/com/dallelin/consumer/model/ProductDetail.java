/*
 * Parses the full detail of one product from a JSON object into string fields covering the
 * product, its pricing, its shop and its specification, then writes a selection of them to the
 * debug log. The base model reads shared fields first, and clickType is then forced to 3. The pic
 * string is also split into picUrls so each image URL can be used on its own.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class ProductDetail extends BaseModel {

    public String productId = "";
    public String productName = "";
    public String pic = "";
    /**
     * Null until parseJson runs with a non-null obj; unlike the string fields, it has no empty
     * default.
     */
    public String[] picUrls;
    public String freight = "";
    public String freeFreight = "";
    public String priceNow = "";
    public String priceMarket = "";
    public String discount = "";
    public String fav = "";
    public String storeNum = "";
    public String companyId = "";
    public String companyName = "";
    public String shopPic = "";
    public String shopAddress = "";
    public String distance = "";
    public String star = "";
    public String rate = "";
    public String productionArea = "";
    public String taste = "";
    public String alcohol = "";
    public String standard = "";
    public String material = "";
    public String manufacturers = "";
    public String info = "";
    public String shopCount = "";
    public String state = "";
    public String audit = "";
    public String onSell = "";


    @Override
    public final void parseJson(final JSONObject obj) {
        if (obj != null) {
            super.parseJson(obj);
            // Assigned after super.parseJson, so 3 overrides any value the base sets.
            this.clickType = 3;
            this.productId = JsonUtils.getString(obj, "productid");
            this.productName = JsonUtils.getString(obj, "productname");
            this.pic = JsonUtils.getString(obj, "pic");
            // the "pic" field holds several image URLs separated by '@'
            picUrls = pic.split("@");
            this.freight = JsonUtils.getString(obj, "freight");
            this.freeFreight = JsonUtils.getString(obj, "freefreight");
            this.priceNow = JsonUtils.getString(obj, "price_now");
            this.priceMarket = JsonUtils.getString(obj, "price_market");
            this.discount = JsonUtils.getString(obj, "discount");
            this.fav = JsonUtils.getString(obj, "fav");
            this.storeNum = JsonUtils.getString(obj, "store_num");
            this.companyId = JsonUtils.getString(obj, "companyid");
            this.companyName = JsonUtils.getString(obj, "companyname");
            this.shopPic = JsonUtils.getString(obj, "shop_pic");
            // The address key fills shopAddress; there is no field named address here.
            this.shopAddress = JsonUtils.getString(obj, "address");
            this.distance = JsonUtils.getString(obj, "distance");
            this.star = JsonUtils.getString(obj, "star");
            this.rate = JsonUtils.getString(obj, "rate");

            // alcohol, shopCount, state, audit and onSell are read in this block but are not
            // logged below.
            this.productionArea = JsonUtils.getString(obj, "production_area");
            this.taste = JsonUtils.getString(obj, "taste");
            this.alcohol = JsonUtils.getString(obj, "alcohol");
            this.standard = JsonUtils.getString(obj, "standard");
            this.material = JsonUtils.getString(obj, "material");
            this.manufacturers = JsonUtils.getString(obj, "manufacturers");
            this.info = JsonUtils.getString(obj, "info");
            this.shopCount = JsonUtils.getString(obj, "shopcount");
            this.state = JsonUtils.getString(obj, "state");
            this.audit = JsonUtils.getString(obj, "audit");
            this.onSell = JsonUtils.getString(obj, "onsell");
        }

        // Runs even when obj is null, printing the empty defaults. Some labels differ from the
        // keys: priceMarket, read from price_market, is logged as price_original, companyId as
        // shop_id and star as shop_star. The id label shows itemId, while productId and distance
        // are not logged.
        Logger.logDebug("printMe " + getClass().getName());
        Logger.logDebug("printMe id: " + itemId);
        Logger.logDebug("printMe name: " + productName);
        Logger.logDebug("printMe pic: " + pic);
        Logger.logDebug("printMe freight: " + freight);
        Logger.logDebug("printMe freefreight: " + freeFreight);
        Logger.logDebug("printMe discount: " + discount);
        Logger.logDebug("printMe price_now: " + priceNow);
        Logger.logDebug("printMe price_original: " + priceMarket);
        Logger.logDebug("printMe fav: " + fav);
        Logger.logDebug("printMe store_num: " + storeNum);
        Logger.logDebug("printMe rate: " + rate);
        Logger.logDebug("printMe shop_id: " + companyId);
        Logger.logDebug("printMe shop_name: " + companyName);
        Logger.logDebug("printMe shop_pic: " + shopPic);
        Logger.logDebug("printMe shop_star: " + star);
        Logger.logDebug("printMe shop_address: " + shopAddress);
        Logger.logDebug("printMe production_area: " + productionArea);
        Logger.logDebug("printMe taste: " + taste);
        Logger.logDebug("printMe manufacturers: " + manufacturers);
        Logger.logDebug("printMe material: " + material);
        Logger.logDebug("printMe standard: " + standard);
        Logger.logDebug("printMe info: " + info);
    }
}
