/*
 * Loads the area list through BaseTask with caching on. Each parsed response is saved to a cache
 * file keyed by the method and the built params. A later execute reports from that file first,
 * then reports 1003 if the server text is unchanged. The result is a list of area name strings,
 * not Area objects.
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
 * 获取地区列表的任务
 * <p>
 * 获取URL app/getareas
 * <p>
 */
public final class AreaListTask extends BaseTask {
	public ArrayList items = new ArrayList();

	public AreaListTask(List aBaseTags, Handler aHandler, BaseFragmentActivity aActivity) {
		super(aBaseTags, aHandler, aActivity);
	}

	@Override
	public final String getMethod() {
		return "app/getareas";
	}

	/**
	 * True makes BaseTask build a cache path and start a cache-loading thread when the file
	 * exists. It also makes BaseTask write each successfully parsed response back to that file.
	 */
	@Override
	public final boolean isCacheable() {
		return true;
	}

	/**
	 * Flattens the maps into pairs in list order. The output also goes into
	 * FileUtils.buildCacheKey, so these params decide which cache file is read and written.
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
		return 1001;
	}

	@Override
	public final int getFailCode() {
		return 1002;
	}

	@Override
	public final int getCachedCode() {
		return 1003;
	}

	@Override
	final void setResult(Object aObj) {
		items = (ArrayList) aObj;
	}

	/**
	 * Keeps only each entry's area string, so items holds Strings. An unreadable response returns
	 * null and is reported as 1002.
	 */
	@Override
	public final Object parseResult(String aBaseTag) {
		JSONArray localJSONArray = parseResultArray(aBaseTag);
		if (localJSONArray != null) {
			ArrayList localArrayList = new ArrayList();
			for (int i = 0; i < localJSONArray.length(); i++) {
				Area area = new Area();
				area.parseJson(JsonUtils.getJSONObject(localJSONArray, i));
				localArrayList.add(area.area);
			}
			return localArrayList;
		}
		return null;
	}

}
