/*
 * Runs one signed request in the background and reports the outcome to Handlers by message code;
 * subclasses supply the method name, params, parser and codes. The constructor fixes the cache
 * path and, if a cache file exists, starts a SimpleTaskThread that parses it and sends the success
 * code. execute then submits a SimpleLoadTask on a shared three-thread pool, which calls doRequest
 * to post to "router/rest", compare the reply with the cache, parse, save and notify. Unlike
 * BaseTask it keeps no activities, so it shows no loading prompt.
 */
package com.dallelin.consumer.model;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.FileUtils;
import com.dallelin.consumer.utils.JsonUtils;
import com.dallelin.consumer.utils.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据更新简单任务
 */
public abstract class BaseSimpleTask implements Serializable {

	/**
	 * One pool for all BaseSimpleTask subclasses, created on the first execute and separate from
	 * BaseTask's pool.
	 */
	private static ExecutorService executor;
	/**
	 * Read by SimpleTaskThreadFactory for each new pool thread; 4 is one below
	 * Thread.NORM_PRIORITY.
	 */
	static int threadPriority = 4;
	private String cachePath = null;
	private List params = null;
	private boolean cacheLoaded;
	private String cacheKey = "";
	private String baseTag = "";
	private ArrayList handlers = new ArrayList();
	private ArrayList activities = new ArrayList();
	private boolean finishRequested = false;

	public abstract Object parseResult(String aResult);

	public abstract List buildParams(List aParams);

	public abstract String getMethod();

	public abstract boolean isCacheable();

	public abstract int getSuccessCode();

	public abstract int getFailCode();

	public abstract int getCachedCode();

	abstract void setResult(Object aObj);

	/**
	 * isCacheable and getMethod are called from here, so a subclass must answer them without its
	 * own fields, which are not yet set. The cache path uses the raw params, not the buildParams
	 * output.
	 */
	public BaseSimpleTask(List aParams, Handler aHandler) {
		if (aParams != null)
			params = aParams;
		// A handler already in the list is not added twice, so it gets one message per outcome.
		if (!handlers.contains(aHandler))
			handlers.add(aHandler);
		if (isCacheable()) {
			cachePath = SSWineApplication.storageDir + ("data") + File.separator + FileUtils.buildCacheKeyFromMaps(getMethod(), params);
			if (new File(cachePath).exists()) {
				cacheLoaded = true;
				new SimpleTaskThread(this).start();
			} else {
				cacheLoaded = false;
			}
		}
	}

	/**
	 * Returns the "result" array of a JSON object string. Null input gives null, and so does
	 * malformed JSON, which is also logged.
	 */
	public static JSONArray parseResultArray(String aBaseTag) {
		if (aBaseTag != null) {
			try {
				JSONObject localJSONObject = new JSONObject(aBaseTag);
				JSONArray localJSONArray = JsonUtils.getJsonArray(localJSONObject, "result");
				return localJSONArray;
			} catch (JSONException e) {
				Logger.logException(e);
			}
		}
		return null;
	}

	public final void markFinish() {
		finishRequested = true;
	}

	/**
	 * If the cached text does not parse, nothing is set and no message is sent.
	 */
	public final void loadCache() {
		String json = FileUtils.readTextFile(cachePath);
		Logger.logDebug("加载本地缓存数据:" + json);
		Object obj = parseResult(json);
		if (obj != null) {
			setResult(obj);
			cacheLoaded = true;
			notifyHandlers(getSuccessCode());
		}
	}

	/**
	 * A null list keeps the params given to the constructor. The "router/rest" argument becomes
	 * the method argument of doRequest.
	 */
	public final void execute(List aParams) {
		if (aParams != null)
			params = aParams;
		if (executor == null)
			executor = Executors.newFixedThreadPool(3, new SimpleTaskThreadFactory());
		new SimpleLoadTask(this).executeOnExecutor(executor, "router/rest", buildParams(params));
	}

	private final class SimpleLoadTask extends android.os.AsyncTask<Object, Void, Object> {
		BaseSimpleTask owner;

		@Override
		protected final Object doInBackground(Object... aParams) {
			owner.doRequest((String) aParams[0], (List) aParams[1]);
			return true;
		}

		@Override
		protected final void onPostExecute(Object obj) {
		}

		public SimpleLoadTask(BaseSimpleTask aOwner) {
			owner = aOwner;
		}
	}

	/**
	 * Synchronized on the task, so repeated executes of one task request one at a time. The params
	 * argument shadows the field and is already the built list.
	 */
	private synchronized void doRequest(String method, List params) {
		if (!AppHelper.isNetworkAvailable(SSWineApplication.appContext)) {
			notifyHandlers(getFailCode());
			return;
		}
		String serverStr = ApiClient.postSigned(method, params);
		int result = -1;
		// A reply identical to the cached file gets the cached code and is neither parsed nor
		// saved, since the cache thread sets the result from the file.
		if (serverStr != null && isCacheable() && cacheLoaded) {
			String localStr = FileUtils.readTextFile(cachePath);
			if (AppHelper.isSameString(serverStr, localStr))
				result = getCachedCode();
		}
		// -1 means no code has been chosen yet; for example, a null reply skips both branches and
		// ends as getFailCode().
		if (result < 0) {
			if (serverStr != null) {
				Object localObject = parseResult(serverStr);
				if (localObject != null) {
					result = getSuccessCode();
					if (isCacheable()) {
						byte[] byteBuffer = serverStr.getBytes();
						FileUtils.writeBytesToFile(byteBuffer, cachePath);
						Logger.logDebug("data has been saved to:" + cachePath);
					}
					setResult(localObject);
				} else {
					result = getFailCode();
				}
			}
		}
		if (result < 0)
			result = getFailCode();
		notifyHandlers(result);
	}

	/**
	 * Messages are sent from the worker thread, and each Handler delivers its message on its own
	 * looper thread.
	 */
	private void notifyHandlers(int aResult) {
		if (handlers.size() == 0)
			return;
		for (int i = 0; i < handlers.size(); i++) {
			Message localMessage = ((Handler) handlers.get(i)).obtainMessage();
			localMessage.what = aResult;
			((Handler) handlers.get(i)).sendMessage(localMessage);
		}
	}
}
