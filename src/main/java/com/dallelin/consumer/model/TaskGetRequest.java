/*
 * Appends a "method" entry to the caller's parameter list and reports with message codes 2101,
 * 2102 and 2103, the same values TopListRequest returns. setResult stores the parsed list in
 * tasks.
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
 * Request for "sousoujiu.task.get". Results are parsed into ClaimRecord items and are never cached.
 */
public final class TaskGetRequest extends BaseSimpleTask {
	// 方法名
	@Override
	public final String getMethod() {
		return "sousoujiu.task.get";
	}
	
	// 是否需要缓存结果
	@Override
	public final boolean isCacheable() {
		return false;
	}
	
	@Override
	public final List buildParams(List params) {
		// The caller's list is changed in place and returned, so reusing it for a second call
		// leaves two "method" maps.
		Map tmp = new HashMap();
		tmp.put("method", this.getMethod());
		
		params.add(tmp);
		return params;
	}
	
	// 成功方法消息代码
	@Override
	public final int getSuccessCode() {
		return 2101;
	}
	
	// 失败方法消息代码
	@Override
	public final int getFailCode() {
		return 2102;
	}
	
	// 缓存方法消息代码
	@Override
	public final int getCachedCode() {
		return 2103;
	}
	
	public TaskGetRequest(List params, Handler handler) {
		super(params, handler);
	}
	
	// 结果ArrayList
	public ArrayList tasks = new ArrayList();
	
	@Override
	// 赋值ArrayList
	final void setResult(Object o) {
		this.tasks = (ArrayList)o;
	}
	
	@Override
	public final Object parseResult(String o) {
		// A null array from parseResultArray gives a null result instead of an empty list; each
		// element is added before it is parsed.
		JSONArray tmpArr = this.parseResultArray(o);
		
		if (tmpArr != null) {
			ArrayList reviews = new ArrayList();
			
			for (int i = 0; i < tmpArr.length(); i++) {
				final ClaimRecord anItem = new ClaimRecord();
				reviews.add(anItem);
				anItem.parseJson(JsonUtils.getJSONObject(tmpArr, i));
			}
			
			return reviews;
		}
		else {
			return null;
		}
	}
}
