/*
 * Fetches the cart list by flattening the caller's maps into name/value pairs, then parses the
 * reply array into CartShop entries stored in items. isCacheable returns true, as in
 * MerchantListRequest; the other request classes here return false.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.BaseFragmentActivity;
import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public final class CartListRequest extends BaseTask{

	public ArrayList items = new ArrayList();

	public CartListRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}

	@Override
	public String getMethod() {
		return "users/carts/list";
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public List buildParams(List params) {
		List aParams = new ArrayList();
		// Example: [{page=1},{size=10}] becomes [page=1, size=10]. Each value is cast to String,
		// so a non-String value throws ClassCastException, and an empty list gives an empty
		// result.
		for (Map aMap : (List<Map>)params) {
			for (String aKey : (Set<String>)aMap.keySet()) {
				aParams.add(new BasicNameValuePair(aKey, (String)aMap.get(aKey)));
			}
		}
		
		return aParams;
	}
	
	@Override
	public int getSuccessCode() {
		return 1901;
	}

	@Override
	public int getFailCode() {
		return 1902;
	}
	
	@Override
	public int getCachedCode() {
		return 1903;
	}

	@Override
	void setResult(Object anObject) {
		items = (ArrayList)anObject;
	}

	@Override
	public Object parseResult(String aResult) {
		JSONArray resultObject = parseResultArray(aResult);
		if (resultObject != null) {
			ArrayList aNewItem = new ArrayList();
			
			for (int i = 0; i < resultObject.length(); i++) {
				CartShop aAd = new CartShop();
				// Each entry is added before it is parsed, so list order matches array order; a
				// null element leaves a CartShop with its default empty fields.
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
