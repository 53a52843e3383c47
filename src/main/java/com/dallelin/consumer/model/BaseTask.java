/*
 * Drives a form request for subclasses that supply the path, params, parser and result codes. It
 * reports to Handlers by message code and to BaseFragmentActivity instances through their loading
 * prompt. execute resolves the cache file from the built params, starts a BaseTaskThread to parse
 * it if it exists, and then runs doRequest on a shared three-thread pool. doRequest posts the form
 * and sends the cached code when the reply matches the file; otherwise it parses, saves and stores
 * the result, then notifies. So a cacheable task with a cache file may send two messages: the
 * success code from the file and then the network outcome.
 */
package com.dallelin.consumer.model;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.BaseFragmentActivity;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.ApiClient;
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
 * 数据更新任务
 * <p>
 * 数据的加载，分为几种情况和状态：<br>
 * 1. 加载缓存中的数据，绑定到UI上<br>
 * 2. 显示缓存中的数据，同时显示一个读取网络的进度条<br>
 * 3. 显示网络上的数据，同时缓存到本地，然后绑定UI<br>
 * 4. 网络上的数据无变化，使用缓存上的数据<br>
 * <p>
 * 一个网络任务，可能涉及多个Activity和多个Handler
 * <p>
 */
public abstract class BaseTask implements Serializable {
	/** 后台加载任务线程池 */
	private static ExecutorService executor;

	/** 后台加载任务线程的优先级 */
	static int threadPriority = 4;

	/**
	 * Cache
	 */
	private boolean cacheLoaded;

	/**
	 * 本地缓存文件路径
	 */
	private String cachePath = null;

	/**
	 * 入参
	 * <p>
	 * 作为网络调用的参数，缓存路径的计算基础;
	 * <p>
	 */
	private List baseTags = null;

	private String cacheKey = "";

	private String baseTag = "";

	/** 父Handler */
	private ArrayList handlers = new ArrayList();

	/** 父Activity */
	private ArrayList activities = new ArrayList();

	/** 请求时是否显示加载提示 */
	private boolean finishRequested = false;

	/**
	 * 解析服务端返回的数据
	 * @param aResult 服务端返回的数据
	 * @return 解析结果
	 */
	public abstract Object parseResult(String aResult);

	/**
	 * 生成请求参数
	 * @param aBaseTags 入参
	 * @return 请求参数
	 */
	public abstract List buildParams(List aBaseTags);

	/**
	 * 接口路径
	 */
	public abstract String getMethod();

	/**
	 * 是否缓存数据
	 */
	public abstract boolean isCacheable();

	/**
	 * 访问成功
	 */
	public abstract int getSuccessCode();

	/**
	 * 访问失败
	 */
	public abstract int getFailCode();

	/**
	 * 网络数据与缓存相同
	 */
	public abstract int getCachedCode();

	/**
	 * 保存解析结果
	 */
	abstract void setResult(Object aObj);

	/**
	 * 构造函数
	 * @param aBaseTags 参数
	 * @param aHandler 支持Message机制的Handler
	 * @param aActivity 所属Activity
	 */
	public BaseTask(List aBaseTags, Handler aHandler, BaseFragmentActivity aActivity) {
		// Registers the task with the activity through addProtocolPage, or only logs when no
		// activity is given. A null list leaves baseTags null until execute or setFilters sets it.
		if (aBaseTags != null)
			baseTags = aBaseTags;
		if (!handlers.contains(aHandler))
			handlers.add(aHandler);
		if (aActivity != null) {
			aActivity.addProtocolPage(this);
			if (!activities.contains(aActivity)) {
				Logger.logDebug("MonitorHandler activity add " + aActivity);
				activities.add(aActivity);
			}
		} else {
			Logger.logDebug(getClass().getCanonicalName() + " addActivity is null");
		}
	}

	/**
	 * 解析json结果
	 * <p>
	 * 返回的JSONArray中只有'result'对应的数据
	 * <p>
	 * @param aBaseTag 服务端传回的数据
	 * @return result的数据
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
	/**
	 * 请求时显示和关闭Activity的加载提示
	 */
	public final void markFinish() {
		// Once this is set, doRequest shows each activity's loading prompt when no cache file
		// existed, and notifyActivities dismisses it after the request.
		finishRequested = true;
	}

	/**
	 * 载入缓冲
	 */
	public final void loadCache() {
		// Runs on a BaseTaskThread, in parallel with doRequest. A cache that does not parse sends
		// nothing.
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
	 * Replaces the parameters that the next execute(null) sends.
	 */
	public final void setFilters(List aBaseTags) {
		baseTags = aBaseTags;
	}

	/**
	 * 执行本地加载和网络访问的双重任务
	 * @param aBaseTags 入参
	 */
	public final void execute(List aBaseTags) {
		if (aBaseTags != null)
			baseTags = aBaseTags;
		// The path is rebuilt on every execute, so different params read and write a different
		// cache file.
		if (isCacheable()) {
			// 启动线程加载本地缓存数据
			cachePath = SSWineApplication.storageDir + ("data") + File.separator + FileUtils.buildCacheKey(getMethod(), buildParams(baseTags));
			if (new File(cachePath).exists()) {
				// Set before the file is parsed, so doRequest compares against the file even if
				// loadCache has not finished.
				cacheLoaded = true;
				new BaseTaskThread(this).start();
			} else {
				cacheLoaded = false;
			}
		}
		// Created lazily and shared by every BaseTask subclass, so at most three requests run at
		// once.
		if (executor == null)
			executor = Executors.newFixedThreadPool(3, new TaskThreadFactory());
		// The "" argument is ignored; doRequest reads baseTags itself.
		new SyncLoadTask(this).executeOnExecutor(executor, "");
	}

	/**
	 * 异步任务
	 */
	private final class SyncLoadTask extends android.os.AsyncTask<Object, Void, Object> {
		/**
		 * Outcomes go out through Handlers inside doRequest, so the return value and the empty
		 * onPostExecute carry nothing.
		 */
		BaseTask owner;

		@Override
		protected final Object doInBackground(Object... aParams) {
			owner.doRequest();
			return true;
		}

		@Override
		protected final void onPostExecute(Object obj) {
		}

		public SyncLoadTask(BaseTask aOwner) {
			owner = aOwner;
		}
	}

	/**
	 * 清除Handler
	 */
	public final void clearHandlers() {
		// After this, later outcomes of a running request reach no handler.
		for (int i = 0; i < handlers.size(); i++) {
			Logger.logDebug("MonitorHandler del handler " + handlers.get(i));
			handlers.set(i, null);
		}
		handlers.clear();
	}

	/**
	 * 清除Activity
	 */
	public final void clearActivities() {
		for (int i = 0; i < activities.size(); i++) {
			Logger.logDebug("MonitorActivity del handler " + activities.get(i));
			activities.set(i, null);
		}
		activities.clear();
	}

	/**
	 * 根据网络请求的数据来保存本地文件
	 */
	private synchronized void doRequest() {
		// Synchronized on the task, so repeated executes of one task request one at a time. With
		// no network, only handlers hear of the failure; no prompt has been shown yet, and
		// activities are not notified.
		if (!AppHelper.isNetworkAvailable(SSWineApplication.appContext)) {
			notifyHandlers(getFailCode());
			return;
		}
		Logger.logDebug(getMethod());
		// The prompt is shown only when no cache file existed, because otherwise the loadCache
		// thread already reports data.
		if (finishRequested && (!cacheLoaded)) {
			for (int i = 0; i < activities.size(); i++) {
				BaseFragmentActivity localBaseSlideActivity = (BaseFragmentActivity) activities.get(i);
				localBaseSlideActivity.showLoading();
			}
		}
		// 请求URL，获取返回值
		String serverStr = ApiClient.postForm(getMethod(), buildParams(baseTags));
		// -1 means no code has been chosen; any path that leaves it there, such as a null reply,
		// ends as the fail code.
		int result = -1;
		// Example for AreaListTask: with a cache file present and a reply equal to it, the result
		// is 1003 with no parse or write, while the cache thread sends 1001.
		if (serverStr != null && isCacheable() && cacheLoaded) {
			String localStr = FileUtils.readTextFile(cachePath);
			if (AppHelper.isSameString(serverStr, localStr))
				result = getCachedCode();
		}
		// A non-null parse gives the success code, rewrites the cache when cacheable, and stores
		// the result. A null parse gives the fail code and leaves the old result and file as they
		// were.
		if (result < 0) {
			if (serverStr != null) {
				Object resultObj = parseResult(serverStr);
				if (resultObj != null) {
					result = getSuccessCode();
					// 缓存文件
					if (isCacheable()) {
						byte[] btBuffer = serverStr.getBytes();
						FileUtils.writeBytesToFile(btBuffer, cachePath);
						Logger.logDebug("data has been saved to:" + cachePath);
					}
					setResult(resultObj);
				} else {
					result = getFailCode();
				}
			}
		}
		if (result < 0) {
			result = getFailCode();
		}
		notifyHandlers(result);
		notifyActivities();
	}

	/**
	 * 通知 handler
	 * @param aResult 结果
	 */
	private void notifyHandlers(int aResult) {
		if (handlers.size() != 0)
			for (int i = 0; i < handlers.size(); i++) {
				Message localMessage = ((Handler) handlers.get(i)).obtainMessage();
				localMessage.what = aResult;
				((Handler) handlers.get(i)).sendMessage(localMessage);
			}
	}

	/**
	 * 通知 Activity
	 */
	private void notifyActivities() {
		// Only tasks marked with markFinish dismiss dialogs, and null entries are skipped.
		if (!finishRequested)
			return;
		for (int j = 0; j < activities.size(); j++)
			if (activities.get(j) != null)
				((BaseFragmentActivity) activities.get(j)).dismissDialog();
	}
}
