/*
 * Fetches user info and parses the reply array into UserInfo objects, so the profile arrives in
 * items as a list even when there is one entry. It is not cacheable and uses codes 501 to 503.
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

public final class UserInfoRequest extends BaseTask{

	public ArrayList items = new ArrayList();

	public UserInfoRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}

	@Override
	public String getMethod() {
		return "users/get/userinfo";
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public List buildParams(List params) {
		List aParams = new ArrayList();
		// Each map entry becomes a BasicNameValuePair. A value that is not a String throws
		// ClassCastException, and an empty params list yields no pairs.
		for (Map aMap : (List<Map>)params) {
			for (String aKey : (Set<String>)aMap.keySet()) {
				aParams.add(new BasicNameValuePair(aKey, (String)aMap.get(aKey)));
			}
		}
		
		return aParams;
	}
	
	@Override
	public int getSuccessCode() {
		return 501;
	}

	@Override
	public int getFailCode() {
		return 502;
	}
	
	@Override
	public int getCachedCode() {
		return 503;
	}

	@Override
	void setResult(Object anObject) {
		items = (ArrayList)anObject;
	}

	@Override
	public Object parseResult(String aResult) {
		JSONArray resultObject = parseResultArray(aResult);
		// Null from parseResultArray returns null, while an empty array returns an empty list,
		// which setResult then stores in items.
		if (resultObject != null) {
			ArrayList aNewItem = new ArrayList();
			
			for (int i = 0; i < resultObject.length(); i++) {
				UserInfo aAd = new UserInfo();
				aNewItem.add(aAd);
				aAd.parseJson(JsonUtils.getJSONObject(resultObject, i));
			}
			
			return aNewItem;
		} else {
			return null;
		}
	}
}
