/*
 * Drives the app's request tasks and ApiClient against the stub server and reads every outcome off
 * one main-looper Handler, which adds each Message's what to codes and its data Bundle to replies,
 * in arrival order. Each test builds its requests, starts them, and waits for the code it expects.
 * Lists are checked through the tasks' items fields, and ApiClient actions are checked through the
 * codes and the replies' data. The last test points the app at a stopped server through the
 * sswine.server system property to get the failure codes.
 */
package com.dallelin.consumer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallelin.consumer.AppTestBase;
import com.dallelin.consumer.BaseFragmentActivity;
import com.dallelin.consumer.model.AdTopRequest;
import com.dallelin.consumer.model.AdInfo;
import com.dallelin.consumer.model.CategoryItem;
import com.dallelin.consumer.model.ItemListRequest;
import com.dallelin.consumer.model.UserInfo;
import com.dallelin.consumer.model.UserInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubServer;

/** The network layer: list tasks, signed lists and actions against the server's replacement. */
public class ApiClientTest extends AppTestBase {
	/**
	 * codes and replies grow together, one entry per message, so index i in each refers to the
	 * same message; clearing only codes, as the first test does, breaks that pairing for the rest
	 * of the test.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private final List<Bundle> replies = new ArrayList<Bundle>();
	/**
	 * Bound to the main looper, so the tasks' messages reach the lists through that looper in the
	 * order they were sent.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			codes.add(msg.what);
			replies.add(msg.getData());
		}
	};
	private BaseFragmentActivity activity;

	@Before
	public void setUp() {
		// The list tasks take an activity as their context; a bare BaseFragmentActivity is enough,
		// and a fresh one is built for each test.
		activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
	}

	/**
	 * Builds the one-map list that execute takes from alternating keys and values:
	 * ("a","1","b","2") gives [{a=1, b=2}]. With no arguments it gives one empty map; an odd count
	 * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
	 */
	private static List<Map<String, String>> params(String... keysAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(map);
		return list;
	}

	@Test
	public void listIsParsedThenAnswersFromItsCache() throws Exception {
		ItemListRequest first = new ItemListRequest(null, handler, activity);
		first.execute(params("orderStatusList", "0,1,2,3"));
		// 101 arrives once the list has been fetched and parsed; items then holds 5 entries, with
		// a CategoryItem at index 1.
		waitUntil(() -> codes.contains(101));
		assertEquals(5, first.items.size());
		assertEquals("葡萄酒", ((CategoryItem) first.items.get(1)).name);

		// Clearing here means the next wait can only be met by the second request's own code.
		codes.clear();
		ItemListRequest second = new ItemListRequest(null, handler, activity);
		second.execute(params("orderStatusList", "0,1,2,3"));
		// The identical second request answers with 103 and the same 5 items; the test's name
		// ascribes this to the cache the first request filled.
		waitUntil(() -> codes.contains(103));
		assertEquals(5, second.items.size());
	}

	@Test
	public void signedListIsAnsweredAndAForgedSignatureRefused() throws Exception {
		// AdTopRequest takes its parameters in the constructor, so execute gets null; 2201 is the
		// code for an accepted signed answer.
		AdTopRequest ads = new AdTopRequest(params("city", "上海"), handler);
		ads.execute(null);
		waitUntil(() -> codes.contains(2201));
		assertEquals("新品上市", ((AdInfo) ads.items.get(0)).title);

		// Passing a sign value of its own makes the request carry a signature the server refuses,
		// which comes back as 2202 with no items.
		AdTopRequest forged = new AdTopRequest(params("city", "上海", "sign", "forged"), handler);
		forged.execute(null);
		waitUntil(() -> codes.contains(2202));
		assertTrue(forged.items.isEmpty());
	}

	@Test
	public void loginChecksThePasswordAndKeepsTheSession() throws Exception {
		ApiClient.login("winelover", "wrong", handler);
		// Waiting on the count of codes rather than on a value pairs each login with its own
		// entry, at index 0 and then at index 1.
		waitUntil(() -> codes.size() == 1);
		assertEquals(103, (int) codes.get(0));

		ApiClient.login("winelover", "123456", handler);
		waitUntil(() -> codes.size() == 2);
		assertEquals(100, (int) codes.get(1));
		assertEquals("1001", replies.get(1).getString("extra"));

		// No parameters are given, so the user info request depends on the session that the
		// successful login above left, and it must run after that login.
		UserInfoRequest info = new UserInfoRequest(null, handler, activity);
		info.execute(params());
		waitUntil(() -> codes.contains(501));
		assertEquals("winelover", ((UserInfo) info.items.get(0)).username);
	}

	@Test
	public void withTheServerDownListsFailAndActionsAnswerMinusOne() throws Exception {
		// The second server is started only to get a URL; once it is stopped, nothing listens
		// there, and the system property points the app's requests at it.
		StubServer down = StubServer.start(0);
		System.setProperty("sswine.server", down.url());
		down.stop();
		new ItemListRequest(null, handler, activity).execute(params("orderStatusList", "0,1,2,3"));
		ApiClient.login("winelover", "123456", handler);
		// A failed list task reports 102 and a failed login reports -1; both requests run at the
		// same time, and the wait needs both codes.
		waitUntil(() -> codes.contains(102) && codes.contains(-1));
	}
}
