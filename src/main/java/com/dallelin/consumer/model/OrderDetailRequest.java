/*
 * Request task for "sousoujiu.user.orders.orderdetails" that is never cached and reports with
 * message codes 901, 902 and 903. Its parameters stay as a list of maps with the method name
 * appended, the response array is parsed into OrderDetail objects, and setResult stores them in
 * orders.
 */
package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class OrderDetailRequest extends BaseSimpleTask {
	// 方法名
	@Override
	public final String getMethod() {
		return "sousoujiu.user.orders.orderdetails";
	}
	
	// 是否需要缓存结果
	@Override
	public final boolean isCacheable() {
		return false;
	}
	
	@Override
	public final List buildParams(List params) {
		// Instead of building pairs, this appends a "method" map to the caller's own list and
		// returns that same list, so calling it twice leaves two method entries.
		Map tmp = new HashMap();
		tmp.put("method", this.getMethod());
		
		params.add(tmp);
		return params;
	}
	
	// 成功方法消息代码
	@Override
	public final int getSuccessCode() {
		return 901;
	}
	
	// 失败方法消息代码
	@Override
	public final int getFailCode() {
		return 902;
	}
	
	// 缓存方法消息代码
	@Override
	public final int getCachedCode() {
		return 903;
	}
	
	public OrderDetailRequest(List params, Handler handler) {
		super(params, handler);
	}
	
	// 结果ArrayList
	public ArrayList<OrderDetail> orders = new ArrayList<OrderDetail>();
	
	@Override
	// 赋值ArrayList
	final void setResult(Object o) {
		this.orders = (ArrayList)o;
	}
	
	@Override
	public final Object parseResult(String o) {
		// A null array from parseResultArray gives a null result, not an empty list.
		JSONArray tmpArr = this.parseResultArray(o);
		
		if (tmpArr != null) {
			ArrayList reviews = new ArrayList();
			
			for (int i = 0; i < tmpArr.length(); i++) {
				final OrderDetail anItem = new OrderDetail();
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
