/*
 * Fetches a list of merchants and parses each reply element into a MerchantSummary stored in
 * items. It is one of two cacheable requests here, the other being CartListRequest, and it uses
 * codes 401 to 403 for success, failure and cached results.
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

public final class MerchantListRequest extends BaseTask{

	public ArrayList items = new ArrayList();

	public MerchantListRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}

	@Override
	public String getMethod() {
		return "merchants/list";
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public List buildParams(List params) {
		List aParams = new ArrayList();
		// Every key of every map becomes its own pair, following list order. A value that is not a
		// String throws ClassCastException, and an empty params list gives an empty result.
		for (Map aMap : (List<Map>)params) {
			for (String aKey : (Set<String>)aMap.keySet()) {
				aParams.add(new BasicNameValuePair(aKey, (String)aMap.get(aKey)));
			}
		}
		
		return aParams;
	}
	
	@Override
	public int getSuccessCode() {
		return 401;
	}

	@Override
	public int getFailCode() {
		return 402;
	}
	
	@Override
	public int getCachedCode() {
		return 403;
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
				// Entries are added before parsing, keeping array order; a null element leaves
				// default fields, with both coordinates at 0.0.
				MerchantSummary aAd = new MerchantSummary();
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
