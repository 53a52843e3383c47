/*
 * Application object that holds process-wide static state and a small image loader. onCreate
 * records the instance, fills the notification slots up to five and installs the crash handler.
 * The chat and contact stores are created lazily and rebuilt when the saved user id changes.
 * displayImage serves cached bitmaps at once, otherwise downloads on a two-thread pool and posts
 * the result to the main looper. There the bitmap is cached and shown only if the view still wants
 * that url.
 */
package com.dallelin.consumer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dallelin.cart.ChatHistoryStore;
import com.dallelin.cart.ContactHistoryStore;
import com.dallelin.consumer.utils.CrashHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: app-wide state that the screens share, and the image loader.
 */
public class SSWineApplication extends Application {
	/**
	 * Set in onCreate; getInstance and getImageLoader both return it, so each is null before then.
	 */
	private static SSWineApplication instance;

	public static Context appContext;
	/** Cache folder, set by AppHelper.initCachePath. */
	public static String storageDir = "";
	public static String currentCity = "上海";
	/** The located city. */
	public static String selectedCity = "";
	public static double selectedLat, selectedLng, lastLat, lastLng;
	public static String currentLocation = "";
	public static String userId = "", userToken = "";
	public static boolean loggedIn;
	public static String payChannel = "货到付款";
	/** The home banner's ads. */
	public static ArrayList bannerItems;
	/** Chat notification slots: one merchant id each, "temp" while free. */
	public static ArrayList<String> notificationSlots = new ArrayList<String>();
	public static ArrayList openActivities = new ArrayList();
	public static boolean mainActivityStarted;
	public static int lastTabIndex;
	/** 100 while sharing the invitation. */
	public static int screenHeight;
	public static String rankPrefix = "";

	public Object userInfo;
	public Object loginInfo;

	private ChatHistoryStore chatStore;
	private ContactHistoryStore contactStore;
	private String storesUser;
	/**
	 * Keyed by the full url. Filled only inside the runnable posted to the main looper, and
	 * emptied by cleanUp.
	 */
	private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();
	/**
	 * The last url asked for per view. Weak keys let views that are gone drop out without explicit
	 * removal.
	 */
	private final Map<ImageView, String> wanted = new java.util.WeakHashMap<ImageView, String>();
	/**
	 * At most two downloads run at once; further ones queue.
	 */
	private final ExecutorService imagePool = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this;
		// Adds slots only up to a size of five, so slots already present are kept and never more
		// are added.
		for (int i = notificationSlots.size(); i < 5; i++) {
			notificationSlots.add("temp");
		}
		CrashHandler.getInstance().init(this);
	}

	public static SSWineApplication getInstance() {
		return instance;
	}

	public static SSWineApplication getImageLoader() {
		return instance;
	}

	/** Appended to every image url; the server sends whole urls. */
	public static String getImageSuffix() {
		return "";
	}

	/** Called from every screen's onCreate; the app keeps no per-screen state. */
	public static void onActivityCreated() {
	}

	/** Leaves the app: what a login or a session holds is dropped. */
	public static void cleanUp() {
		openActivities.clear();
		bannerItems = null;
		// Skipped before onCreate has run, when there is no instance yet.
		if (instance != null) {
			instance.images.clear();
		}
	}

	/** The chat stores live in the signed-in user's database, so they follow the user. */
	private void openStores() {
		String user = com.dallelin.consumer.utils.PrefsUtil.getString2(this, "userid", "");
		// Example: stores opened while the saved id was "" are replaced once the id reads "42";
		// the same id keeps the existing pair.
		if (chatStore == null || !user.equals(storesUser)) {
			storesUser = user;
			chatStore = new ChatHistoryStore(this);
			contactStore = new ContactHistoryStore(this);
		}
	}

	public ChatHistoryStore getChatHistoryStore() {
		openStores();
		return chatStore;
	}

	public ContactHistoryStore getContactHistoryStore() {
		openStores();
		return contactStore;
	}

	public void displayImage(ImageView view, String url) {
		displayImage(view, url, null, 0);
	}

	/** Loads the image in the background; the placeholder shows until it arrives. */
	public void displayImage(final ImageView view, final String url, Bitmap placeholder, int unused) {
		if (view == null) {
			return;
		}
		// Recorded before any early return, so a later reply for an older url no longer matches
		// this view.
		wanted.put(view, url);
		Bitmap cached = images.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (placeholder != null) {
			view.setImageBitmap(placeholder);
		}
		// Null or non-http urls stop here, leaving the cached image or the placeholder in place
		// with no download.
		if (url == null || !url.startsWith("http")) {
			return;
		}
		imagePool.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					// Cache and view are touched only on the main thread, so the worker never
					// writes images or the view itself.
					mainHandler.post(new Runnable() {
						public void run() {
							images.put(url, bitmap);
							// Example: a recycled row view asked for url A, then for B. When A's
							// download finishes it goes into the cache, but the view keeps waiting
							// for B.
							if (url.equals(wanted.get(view))) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// Network and stream failures only log; the view keeps the placeholder.
					com.dallelin.consumer.utils.Logger.logDebug("image " + url + ": " + e);
				}
			}
		});
	}
}
