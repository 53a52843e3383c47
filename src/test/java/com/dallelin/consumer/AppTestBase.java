/*
 * Shared setup for the app's Robolectric tests: one replacement server for the whole run, the
 * app's static state reset before each test, and open screens closed after it. Replies reach
 * handlers on the main looper, so nothing arrives until a test idles that looper. waitUntil does
 * this in a loop, and call and logInOnServer build on it, so tests wait through these helpers
 * rather than by sleeping.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * Runs each test on Robolectric against the server's replacement, started once on a free
 * loopback port and reset to its seed data before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so the server lives from test to test; the first test's setup creates it.
	 */
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			// Port 0 asks for a free port; url() then reports the address that is actually in use.
			server = StubServer.start(0);
		}
		System.setProperty("sswine.server", server.url());
		server.reset();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// The app keeps login, banner, location and open-screen state in statics, which would
		// otherwise carry over from one test into the next.
		SSWineApplication.loggedIn = false;
		SSWineApplication.bannerItems = null;
		SSWineApplication.currentCity = "上海";
		SSWineApplication.selectedLat = SSWineApplication.selectedLng = 0;
		SSWineApplication.currentLocation = "";
		SSWineApplication.openActivities.clear();
		SSWineApplication.mainActivityStarted = false;
		SSWineActivity.hasNewVersion = false;
		SSWineActivity.sdkReady = false;
		// The library replacements keep state of their own: no location fix, payment not made, and
		// no social accounts bound.
		com.baidu.location.LocationClient.clearFix();
		com.alipay.android.a.a.b_2.setPaid(false);
		cn.sharesdk.framework.ShareSDK.setAccount(cn.sharesdk.sina.weibo.SinaWeibo.NAME, null, null);
		cn.sharesdk.framework.ShareSDK.setAccount(cn.sharesdk.tencent.qzone.QZone.NAME, null, null);
	}

	/**
	 * Closes the screens a test left open, so that their threads (banner, countdowns) stop with
	 * them, and lets the replies still on their way reach the closed screens here rather than in
	 * the next test.
	 */
	@After
	public void closeScreens() throws InterruptedException {
		// the app's crash handler ends the process: it must not outlive the test that set it up
		Thread.setDefaultUncaughtExceptionHandler(null);
		android.app.Instrumentation instrumentation = android.app.ActivityThread.currentActivityThread().getInstrumentation();
		// Iterates over a copy, so a screen that changes the set while it closes does not disturb
		// the loop.
		for (Object o : SSWineApplication.openActivities.toArray()) {
			android.app.Activity activity = (android.app.Activity) o;
			if (!activity.isDestroyed()) {
				try {
					instrumentation.callActivityOnPause(activity);
					instrumentation.callActivityOnStop(activity);
					instrumentation.callActivityOnDestroy(activity);
				} catch (RuntimeException e) {
					// a screen already paused or stopped by its test
				}
			}
		}
		// About 200 ms (10 × 20 ms) of looper runs drains replies meant for the screens just
		// closed; errors they raise are swallowed.
		for (int i = 0; i < 10; i++) {
			try {
				shadowOf(Looper.getMainLooper()).idle();
			} catch (RuntimeException e) {
				// a late reply for a closed screen
			}
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 500 tries at 20 ms give the ten seconds. The looper is idled before each check, so
		// posted work such as a reply runs first. A null result counts as false.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	/** Runs one ApiClient action and waits for its reply: the reply's Bundle, with its code also under "what". */
	protected static Bundle call(Consumer<Handler> action) throws Exception {
		final Bundle[] reply = new Bundle[1];
		// The handler runs on the main looper, so it handles a message only when waitUntil idles
		// that looper. The one-element array lets the anonymous handler pass the reply out.
		action.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copies the message code into the data, so callers read both from one Bundle; a
				// later message would replace an earlier reply.
				msg.getData().putInt("what", msg.what);
				reply[0] = msg.getData();
			}
		});
		waitUntil(() -> reply[0] != null);
		return reply[0];
	}

	/**
	 * Logs the user in through the server's replacement, without the login screen, and keeps what
	 * LoginHandler keeps of it: the flag, the user's id and name.
	 */
	protected static void logInOnServer(String user, String password) throws Exception {
		Bundle reply = call(h -> ApiClient.login(user, password, h));
		// Fails the test unless the reply code is 100; the user's id comes back under "extra".
		assertEquals(100, reply.getInt("what"));
		SSWineApplication.loggedIn = true;
		PrefsUtil.putString(SSWineApplication.appContext, "userid", reply.getString("extra"));
		PrefsUtil.putString(SSWineApplication.appContext, "username", user);
	}

	/** The server's list for the signed-in user, as the app's list tasks fetch it. */
	protected static JSONArray list(String path, String... keysAndValues) throws Exception {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Reads the arguments as key and value pairs; an odd count fails on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
		// postForm returns the body directly, so no looper run is needed here. The body must
		// contain a "result" array.
		return new JSONObject(ApiClient.postForm(path, params)).getJSONArray("result");
	}

	/** Clicks the view of the screen; the intent of the screen that the click starts. */
	protected static Intent clickAndGetStarted(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Takes the recorded start off the queue, so a second read returns the next start, or null
		// if the click started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
