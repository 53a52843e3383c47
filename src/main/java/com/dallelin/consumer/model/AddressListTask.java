/*
 * Fetches the delivery-address list through BaseTask. The caller's list of maps becomes form
 * name-value pairs, and the response's "result" array becomes a list of Address objects stored in
 * items. Handlers receive 1101 on success or 1102 on failure as the message code; 1103 is never
 * chosen because caching is off, so each execute goes to the network.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.BaseFragmentActivity;
import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 获取收货地址列表的任务
 * <p>
 * 获取URL users/addr/list
 * <p>
 */
public final class AddressListTask extends BaseTask {
	/**
	 * Replaced wholesale by setResult after a successful parse; until then it is an empty list.
	 */
	public ArrayList items = new ArrayList();

	public AddressListTask(List aBaseTags, Handler aHandler, BaseFragmentActivity aActivity) {
		super(aBaseTags, aHandler, aActivity);
	}

	@Override
	public final String getMethod() {
		return "users/addr/list";
	}

	@Override
	public final boolean isCacheable() {
		return false;
	}

	/**
	 * Flattens each map's entries into pairs in list order, so [{k1=v1},{k2=v2}] gives k1=v1,
	 * k2=v2. A null list throws, and a non-String value fails the cast.
	 */
	@Override
	public final List buildParams(List aBaseTags) {
		List params = new ArrayList();
		Iterator localIterator1 = aBaseTags.iterator();
		while (localIterator1.hasNext()) {
			Map localObject = (Map) localIterator1.next();
			Iterator localIterator2 = ((Map) localObject).keySet().iterator();
			while (localIterator2.hasNext()) {
				String key = (String) localIterator2.next();
				params.add(new BasicNameValuePair(key, (String) ((Map) localObject).get(key)));
			}
		}
		return params;
	}

	@Override
	public final int getSuccessCode() {
		return 1101;
	}

	@Override
	public final int getFailCode() {
		return 1102;
	}

	@Override
	public final int getCachedCode() {
		return 1103;
	}

	@Override
	final void setResult(Object aObj) {
		items = (ArrayList) aObj;
	}

	/**
	 * Returns null when the text has no readable "result" array, which BaseTask reports as 1102.
	 * An element that JsonUtils returns as null still yields an Address with empty fields.
	 */
	@Override
	public final Object parseResult(String aBaseTag) {
		JSONArray localJSONArray = parseResultArray(aBaseTag);
		if (localJSONArray != null) {
			ArrayList localArrayList = new ArrayList();
			for (int i = 0; i < localJSONArray.length(); i++) {
				Address addr = new Address();
				localArrayList.add(addr);
				addr.parseJson(JsonUtils.getJSONObject(localJSONArray, i));
			}
			return localArrayList;
		}
		return null;
	}

}
