/*
 * Requests the top ad list and turns the JSON array reply into AdInfo objects held in items.
 * buildParams supplies the method name, parseResult builds a fresh list, and setResult stores
 * whatever result object it is handed into items.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class AdTopRequest extends BaseSimpleTask{

	public ArrayList items = new ArrayList();

	public AdTopRequest(List params, Handler handler) {
		super(params, handler);
	}

	@Override
	public String getMethod() {
		return "sousoujiu.ad.app.ssjtop";
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public List buildParams(List params) {
		Map aMap = new HashMap();
		aMap.put("method", "sousoujiu.ad.app.ssjtop");
		
		// Appends to the caller's list and returns that same list, so the given list is changed in
		// place rather than copied.
		params.add(aMap);
		
		return params;
	}
	
	@Override
	public int getSuccessCode() {
		return 2201;
	}

	@Override
	public int getFailCode() {
		return 2202;
	}
	
	@Override
	public int getCachedCode() {
		return 2203;
	}

	@Override
	void setResult(Object anObject) {
		items = (ArrayList)anObject;
	}

	@Override
	public Object parseResult(String aResult) {
		JSONArray resultObject = parseResultArray(aResult);
		// A null array yields null, while an empty array yields an empty list.
		if (resultObject != null) {
			ArrayList aNewItem = new ArrayList();
			
			for (int i = 0; i < resultObject.length(); i++) {
				AdInfo aAd = new AdInfo();
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
