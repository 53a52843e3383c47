/*
 * Requests shake results and turns each element of the reply array into a ShakeProduct kept in
 * items. It is not cacheable, uses codes 601 to 603, and builds its parameters by flattening the
 * caller's maps into BasicNameValuePair entries.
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

public final class ShakeProductsRequest extends BaseTask{

	public ArrayList items = new ArrayList();

	public ShakeProductsRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}

	@Override
	public String getMethod() {
		return "products/shake";
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public List buildParams(List params) {
		List aParams = new ArrayList();
		// Example: [{k1=1, k2=2}] gives two pairs, k1=1 and k2=2, in the map's own key order. An
		// empty params list gives an empty list.
		for (Map aMap : (List<Map>)params) {
			for (String aKey : (Set<String>)aMap.keySet()) {
				aParams.add(new BasicNameValuePair(aKey, (String)aMap.get(aKey)));
			}
		}
		
		return aParams;
	}
	
	@Override
	public int getSuccessCode() {
		return 601;
	}

	@Override
	public int getFailCode() {
		return 602;
	}
	
	@Override
	public int getCachedCode() {
		return 603;
	}

	@Override
	void setResult(Object anObject) {
		items = (ArrayList)anObject;
	}

	@Override
	public Object parseResult(String aResult) {
		JSONArray resultObject = parseResultArray(aResult);
		// A null array returns null. Otherwise the list holds one ShakeProduct per element in
		// array order, and a null element keeps that entry's defaults.
		if (resultObject != null) {
			ArrayList aNewItem = new ArrayList();
			
			for (int i = 0; i < resultObject.length(); i++) {
				ShakeProduct aAd = new ShakeProduct();
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
