/*
 * Request task for "products/items/list" whose results may be cached and whose outcomes are
 * reported with message codes 101, 102 and 103. buildParams flattens the caller's list of maps
 * into name-value pairs, parseResult turns the response array into CategoryItem objects, and
 * setResult stores that list in items.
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

public final class ItemListRequest extends BaseTask {
	// 方法名
	@Override
	public final String getMethod() {
		return "products/items/list";
	}
	
	// 是否需要缓存结果
	@Override
	public final boolean isCacheable() {
		return true;
	}
	
	@Override
	public final List buildParams(List params) {
		// Every key of every map becomes its own pair, so [{"a":"1"},{"b":"2","c":"3"}] yields
		// three pairs; each value must be a String or the cast throws ClassCastException.
		List nameValuePairs = new ArrayList();
		// 构造参数
		for (Map item : (List<Map>)params) {
			for (String key : (Set<String>)item.keySet()) {
				nameValuePairs.add(new BasicNameValuePair(key, (String)item.get(key)));
			}
		}
		
		return nameValuePairs;
	}
	
	// 成功方法消息代码
	@Override
	public final int getSuccessCode() {
		return 101;
	}
	
	// 失败方法消息代码
	@Override
	public final int getFailCode() {
		return 102;
	}
	
	// 缓存方法消息代码
	@Override
	public final int getCachedCode() {
		return 103;
	}
	
	public ItemListRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}
	
	// 结果ArrayList
	public ArrayList items = new ArrayList();
	
	@Override
	// 赋值ArrayList
	final void setResult(Object o) {
		this.items = (ArrayList)o;
	}
	
	@Override
	public final Object parseResult(String o) {
		// When parseResultArray gives null, the result is null rather than an empty list.
		JSONArray tmpArr = this.parseResultArray(o);
		
		if (tmpArr != null) {
			ArrayList items = new ArrayList();
			
			for (int i = 0; i < tmpArr.length(); i++) {
				// The item is added before parsing, so if an element comes back null it still
				// takes a slot, with empty fields, because CategoryItem.parseJson skips null
				// input.
				final CategoryItem anItem = new CategoryItem();
				items.add(anItem);
				anItem.parseJson(JsonUtils.getJSONObject(tmpArr, i));
			}
			
			return items;
		}
		else {
			return null;
		}
	}
}
