/*
 * Requests a merchant's detail and parses the reply array into MerchantDetail objects held in
 * items, so a single merchant arrives as a one-element list. Responses are not cacheable, and the
 * parameters come from flattening the caller's maps.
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

public final class MerchantDetailRequest extends BaseTask{

	public ArrayList items = new ArrayList();

	public MerchantDetailRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}

	@Override
	public String getMethod() {
		return "merchants/get/detail";
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public List buildParams(List params) {
		List aParams = new ArrayList();
		// Example: [{id=7}] becomes one BasicNameValuePair id=7. Duplicate keys across maps are
		// all kept as separate pairs.
		for (Map aMap : (List<Map>)params) {
			for (String aKey : (Set<String>)aMap.keySet()) {
				aParams.add(new BasicNameValuePair(aKey, (String)aMap.get(aKey)));
			}
		}
		
		return aParams;
	}
	
	@Override
	public int getSuccessCode() {
		return 1201;
	}

	@Override
	public int getFailCode() {
		return 1202;
	}
	
	@Override
	public int getCachedCode() {
		return 1203;
	}

	@Override
	void setResult(Object anObject) {
		items = (ArrayList)anObject;
	}

	@Override
	public Object parseResult(String aResult) {
		JSONArray resultObject = parseResultArray(aResult);
		// A null array returns null, whereas an empty array returns an empty list. setResult
		// copies either one into items unchanged.
		if (resultObject != null) {
			ArrayList aNewItem = new ArrayList();
			
			for (int i = 0; i < resultObject.length(); i++) {
				MerchantDetail aAd = new MerchantDetail();
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
