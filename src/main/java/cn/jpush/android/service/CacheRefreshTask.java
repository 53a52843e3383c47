/*
 * Runnable that loads the cached JSON array for the stored context through CacheUtil.load and
 * passes it, with the stored key, to PushServiceHelper.reportData.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.util.CacheUtil;

import org.json.JSONArray;

final class CacheRefreshTask implements Runnable {
	final Context context;
	final String key;

	CacheRefreshTask(Context paramContext, String paramString) {
		this.context = paramContext;
		this.key = paramString;
	}

	@Override
	public final void run() {
		JSONArray localJSONArray = CacheUtil.load(this.context);
		PushServiceHelper.reportData(this.context, this.key, localJSONArray);
	}
}
