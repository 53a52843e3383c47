/*
 * Holds one product line as strings, built either from a JSON object by parseJson or directly
 * through the seven-argument constructor; both paths end by writing the fields to the debug log.
 */
package com.dallelin.consumer.model;

import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import org.json.JSONObject;

public final class ProductItem extends BaseModel
{
    public String name = "";
    public String extra = "";
    public String pic = "";
    public String price = "";
    public String num = "";
    public String onSell = "";
    public String more = "";

    /**
     * Its own id, read from the id key, separate from the inherited itemId that the other models
     * log.
     */
    public String id = "";
    public String stock = "";

    public ProductItem(){}

    /**
     * Argument order differs from field order: id, name, pic, price, num, onSell, extra. more is
     * set to empty and stock keeps its default. clickType is not assigned here, unlike parseJson,
     * which sets it to 3.
     */
    public ProductItem(String ID, String NAME, String PIC, String PRICE, String NUM, String ONSELL, String EXTRA) {
        this.id = ID;
        this.name = NAME;
        this.extra = EXTRA;
        this.pic = PIC;
        this.price = PRICE;
        this.num = NUM;
        this.onSell = ONSELL;
        this.more = "";
        logDetails();
    }

    @Override
    public final void parseJson(final JSONObject obj)
    {
        if (obj != null)
        {
            super.parseJson(obj);
            this.clickType = 3;
            this.name = JsonUtils.getString(obj, "name");
            this.extra = JsonUtils.getString(obj, "extra");
            this.pic = JsonUtils.getString(obj, "pic");
            this.price = JsonUtils.getString(obj, "price");
            this.num = JsonUtils.getString(obj, "num");
            this.onSell = JsonUtils.getString(obj, "onsell");
            this.more = JsonUtils.getString(obj, "more");

            this.id = JsonUtils.getString(obj, "id");
            this.stock = JsonUtils.getString(obj, "stock");
        }

        logDetails();
    }

    /**
     * Logs id rather than itemId, and leaves out onSell and stock.
     */
    private void logDetails(){
        Logger.logDebug("printMe " + getClass().getName());
        Logger.logDebug("printMe id: " + id);
        Logger.logDebug("printMe name: " + name);
        Logger.logDebug("printMe pic: " + pic);
        Logger.logDebug("printMe price: " + price);
        Logger.logDebug("printMe num: " + num);
        Logger.logDebug("printMe extra: " + extra);
        Logger.logDebug("printMe more: " + more);
    }
}
