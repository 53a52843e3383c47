/*
 * Fetches the task list through BaseSimpleTask. The method name travels as a "method" map inside
 * the params, and the "result" array becomes Notice objects in items. Handlers receive 2001 on
 * success or 2002 on failure; caching is off, so 2003 is never chosen.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 获取任务列表的任务
 * <p>
 * 接口方法 sousoujiu.task.list
 * <p>
 */
public final class TaskListTask extends BaseSimpleTask {
	public ArrayList items = new ArrayList();

	public TaskListTask(List aParams, Handler aHandler) {
		super(aParams, aHandler);
	}

	@Override
	public final String getMethod() {
		return "sousoujiu.task.list";
	}

	@Override
	public final boolean isCacheable() {
		return false;
	}

	/**
	 * Appends {method=sousoujiu.task.list} to the given list itself and returns that same list. A
	 * null list therefore throws, and each call adds one more such map.
	 */
	@Override
	public final List buildParams(List aParams) {
		Map postParams = new HashMap();
		postParams.put("method", "sousoujiu.task.list");
		aParams.add(postParams);
		return aParams;
	}

	@Override
	public final int getSuccessCode() {
		return 2001;
	}

	@Override
	public final int getFailCode() {
		return 2002;
	}

	@Override
	public final int getCachedCode() {
		return 2003;
	}

	@Override
	final void setResult(Object aObj) {
		items = (ArrayList) aObj;
	}

	/**
	 * An unreadable reply returns null and becomes 2002. An empty array gives an empty list and
	 * 2001.
	 */
	@Override
	public final Object parseResult(String aBaseTag) {
		JSONArray localJSONArray = parseResultArray(aBaseTag);
		if (localJSONArray != null) {
			ArrayList localArrayList = new ArrayList();
			for (int i = 0; i < localJSONArray.length(); i++) {
				Notice notice = new Notice();
				localArrayList.add(notice);
				notice.parseJson(JsonUtils.getJSONObject(localJSONArray, i));
			}
			return localArrayList;
		}
		return null;
	}

}
