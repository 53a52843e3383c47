/*
 * Request task for "products/get/toplist" whose results may be cached, reporting with message
 * codes 2101, 2102 and 2103, the same values TaskGetRequest uses. buildParams flattens the
 * caller's maps into name-value pairs, parseResult turns the response array into ProductSummary
 * objects, and setResult stores them in topProducts.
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

public final class TopListRequest extends BaseTask {
	// 方法名
	@Override
	public final String getMethod() {
		return "products/get/toplist";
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
	
	public TopListRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}
	
	// 结果ArrayList
	public ArrayList topProducts = new ArrayList();
	
	@Override
	// 赋值ArrayList
	final void setResult(Object o) {
		this.topProducts = (ArrayList)o;
	}
	
	@Override
	public final Object parseResult(String o) {
		// A null array from parseResultArray gives a null result, not an empty list.
		JSONArray tmpArr = this.parseResultArray(o);
		
		if (tmpArr != null) {
			ArrayList topProducts = new ArrayList();
			
			for (int i = 0; i < tmpArr.length(); i++) {
				// The summary is added before parsing, so an element that comes back null still
				// takes a slot in the list.
				final ProductSummary anItem = new ProductSummary();
				topProducts.add(anItem);
				anItem.parseJson(JsonUtils.getJSONObject(tmpArr, i));
			}
			
			return topProducts;
		}
		else {
			return null;
		}
	}
}
