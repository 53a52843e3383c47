package com.dallelin.consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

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
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("sswine.server", server.url());
		server.reset();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		SSWineApplication.loggedIn = false;
		SSWineApplication.cartItems = null;
		SSWineApplication.currentCity = "上海";
		SSWineApplication.selectedLat = SSWineApplication.selectedLng = 0;
		SSWineApplication.currentLocation = "";
		SSWineApplication.historyItems.clear();
		SSWineApplication.mainActivityStarted = false;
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
		for (Object o : SSWineApplication.historyItems.toArray()) {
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
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}
}
