/*
 * Checks the app version through BaseTask. Caller maps become form pairs sent to "app/version",
 * and each "result" entry becomes an AppVersion in items. Handlers receive 1401 on success or 1402
 * on failure; 1403 is never chosen because caching is off.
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
 * 检查更新任务
 * <p>
 * 获取URL app/version
 * <p>
 */
public final class VersionTask extends BaseTask 
{
	public ArrayList items = new ArrayList();

	public VersionTask(List aBaseTags, Handler aHandler, BaseFragmentActivity aActivity) {
		super(aBaseTags, aHandler, aActivity);
	}

	@Override
	public final String getMethod() {
		return "app/version";
	}

	/**
	 * False means execute sets no cache path, starts no cache thread and writes nothing, so every
	 * check goes to the server.
	 */
	@Override
	public final boolean isCacheable() {
		return false;
	}

	/**
	 * Example: [{k1=v1},{k2=v2}] becomes k1=v1, k2=v2, with keys inside one map in that map's
	 * iteration order. A null list throws.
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
		return 1401;
	}

	@Override
	public final int getFailCode() {
		return 1402;
	}

	@Override
	public final int getCachedCode() {
		return 1403;
	}

	@Override
	final void setResult(Object aObj) {
		items = (ArrayList) aObj;
	}

	/**
	 * A reply without a readable "result" array returns null and becomes 1402. An empty array
	 * returns an empty list and 1401.
	 */
	@Override
	public final Object parseResult(String aBaseTag) {
		JSONArray localJSONArray = parseResultArray(aBaseTag);
		if (localJSONArray != null) {
			ArrayList localArrayList = new ArrayList();
			for (int i = 0; i < localJSONArray.length(); i++) {
				AppVersion appVersion = new AppVersion();
				localArrayList.add(appVersion);
				appVersion.parseJson(JsonUtils.getJSONObject(localJSONArray, i));
			}
			return localArrayList;
		}
		return null;
	}

}
