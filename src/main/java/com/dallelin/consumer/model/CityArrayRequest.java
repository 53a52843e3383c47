package com.dallelin.consumer.model;

import android.os.Handler;

import com.dallelin.consumer.BaseFragmentActivity;
import com.dallelin.consumer.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fetches "app/cityarray". The "result" object's keys are city names mapped to their index letters
 * (CityName and NameSort in city.db). Results may be cached.
 */
public final class CityArrayRequest extends BaseTask {
	// 方法名
	@Override
	public final String getMethod() {
		return "app/cityarray";
	}
	
	// 是否需要缓存结果
	@Override
	public final boolean isCacheable() {
		return true;
	}
	
	@Override
	public final List buildParams(List params) {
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
		return 1301;
	}
	
	// 失败方法消息代码
	@Override
	public final int getFailCode() {
		return 1302;
	}
	
	// 缓存方法消息代码
	@Override
	public final int getCachedCode() {
		return 1303;
	}
	
	public CityArrayRequest(List params, Handler handler, BaseFragmentActivity activity) {
		super(params, handler, activity);
	}
	
	// 结果ArrayList
	public ArrayList cities = new ArrayList();
	
	@Override
	// 赋值ArrayList
	final void setResult(Object o) {
		this.cities = (ArrayList)o;
	}
	
	@Override
	public final Object parseResult(String o) {
		JSONObject strObj = JsonUtils.parseJsonObject(o);
		JSONObject tmpObj = JsonUtils.getJSONObject(strObj, "result");
		ArrayList citys = new ArrayList();
		// Each key becomes a one-entry map of name to letter, so {"10":"A","20":"B"} gives two maps.
		// Their order is whatever keys() returns.
		for (Iterator iter = tmpObj.keys(); iter.hasNext();) {
			Map tmp = new HashMap();
			String citycode = iter.next().toString();
			String cityname = JsonUtils.getString(tmpObj, citycode);
			tmp.put(citycode, cityname);
 
			citys.add(tmp);
		}
		
		return citys;
	}
}
