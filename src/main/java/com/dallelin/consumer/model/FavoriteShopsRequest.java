/*
 * Fetches the user's favorite shops and maps each element of the reply array to a FavoriteShop in
 * items. The request is not cacheable, and buildParams turns every key of every caller map into a
 * BasicNameValuePair.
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

public final class FavoriteShopsRequest extends BaseTask{

	public ArrayList items = new ArrayList();

	public FavoriteShopsRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}

	@Override
	public String getMethod() {
		return "users/fav/shops";
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public List buildParams(List params) {
		List aParams = new ArrayList();
		// Pairs follow the list order and, within a map, that map's own key order. A value that is
		// not a String throws ClassCastException.
		for (Map aMap : (List<Map>)params) {
			for (String aKey : (Set<String>)aMap.keySet()) {
				aParams.add(new BasicNameValuePair(aKey, (String)aMap.get(aKey)));
			}
		}
		
		return aParams;
	}
	
	@Override
	public int getSuccessCode() {
		return 1601;
	}

	@Override
	public int getFailCode() {
		return 1602;
	}
	
	@Override
	public int getCachedCode() {
		return 1603;
	}

	@Override
	void setResult(Object anObject) {
		items = (ArrayList)anObject;
	}

	@Override
	public Object parseResult(String aResult) {
		JSONArray resultObject = parseResultArray(aResult);
		// Null from parseResultArray is passed on as null, while an empty array gives an empty
		// list. setResult then assigns whichever it receives to items.
		if (resultObject != null) {
			ArrayList aNewItem = new ArrayList();
			
			for (int i = 0; i < resultObject.length(); i++) {
				FavoriteShop aAd = new FavoriteShop();
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
