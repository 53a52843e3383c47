/*
 * Exercises chat, pushed messages, the settings tab and the shake screen. Pushed messages enter as
 * JPush broadcasts built by push, and each test checks where they land: in the open chat's list,
 * as unread counts in the ChatHistoryStore, or as a notification counted through the shadow
 * NotificationManager. setUp resets the static MsgReceiver listeners and notificationSlots before
 * each test. Requests are checked through server.lastRequest, and the shake tests feed
 * accelerometer readings through the shadow SensorManager.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.data.PushMessageDetail;
import cn.jpush.android.service.DownloadCallback;
import cn.jpush.android.service.DownloadTask;
import cn.jpush.android.ui.PushListAdapter;
import cn.sharesdk.demo.AuthPage;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dallelin.chat.ChatMessage;
import com.dallelin.chat.ContactRecord;
import com.dallelin.consumer.model.ShakeProduct;
import com.dallelin.consumer.push.MsgReceiver;
import com.dallelin.consumer.utils.PrefsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 12: chat and pushed messages, the settings tab and what it opens, and the shake screen.
 */
public class ChatSettingsShakeTest extends AppTestBase {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// MsgReceiver's listeners and the notification slots are app statics.
		Field listeners = MsgReceiver.class.getDeclaredField("listeners");
		// The field is private, so reflection is needed to empty it.
		listeners.setAccessible(true);
		((List<?>) listeners.get(null)).clear();
		SSWineApplication.notificationSlots.clear();
		// Each test starts with the same five entries, whatever earlier tests left behind.
		for (int i = 0; i < 5; i++) {
			SSWineApplication.notificationSlots.add("temp");
		}
	}

	private SSWineActivity openMain() {
		ActivityController<SSWineActivity> main = Robolectric.buildActivity(SSWineActivity.class).setup();
		return main.get();
	}

	/** Signs the seeded user in as LoginHandler does. */
	private void logIn() throws Exception {
		logInOnServer("winelover", "123456");
	}

	/** The chat with shop 201, opened as the product page's "contact the seller" opens it. */
	private ActivityController<ChatActivity> openChat() throws Exception {
		logIn();
		ProductsDetailActivity product = Robolectric.buildActivity(ProductsDetailActivity.class,
				new Intent(app, ProductsDetailActivity.class).putExtra("id", "1")).setup().get();
		// The contact button is used only after the product's details have arrived.
		waitUntil(() -> product.loader.details.size() > 0);
		product.findViewById(R.id.contact_celler_tv).performClick();
		Intent intent = shadowOf(product).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		// The controller is returned rather than the activity, so tests can pause the chat later.
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private void push(String senderId, String name, String text) throws Exception {
		// senderId goes into the JSON unquoted, as a number, while receiverid is a quoted string.
		// name and text are pasted in without escaping, so they must not contain quotes or
		// backslashes.
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"senderid\":" + senderId + ",\"receiverid\":\"1001\","
						+ "\"name\":\"" + name + "\",\"message\":\"" + text + "\",\"time\":\"14-05-06 10:00\","
						+ "\"product\":\"1\"}");
		app.sendBroadcast(intent);
		// idle() runs the receiver, and anything it posts, before the caller checks the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastRow(ListView list) {
		// A fresh view is built for the last adapter position instead of reading a laid-out row,
		// so the result does not depend on scrolling.
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return ((TextView) row.findViewById(R.id.textView2)).getText().toString();
	}

	private int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size();
	}

	@Test
	public void sendingAChatMessageShowsStoresAndPostsIt() throws Exception {
		ChatActivity chat = openChat().get();
		// The face button shows its panel once the main looper has run.
		chat.findViewById(R.id.face_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.face_ll).getVisibility());
		((EditText) chat.findViewById(R.id.msg_et)).setText("有货吗");
		chat.findViewById(R.id.send_btn).performClick();

		// The sent text appears at once, both in the list and in the stored history for shop 201;
		// only then is the network request awaited.
		assertEquals("有货吗", lastRow((ListView) chat.findViewById(R.id.msg_listView)));
		List<?> stored = SSWineApplication.getInstance().getChatHistoryStore().loadMessages("201", 0);
		assertEquals("有货吗", ((ChatMessage) stored.get(stored.size() - 1)).getMessage());
		waitUntil(() -> server.lastRequest("chat/send") != null);
		// The request goes from user 1001 to shop 201.
		assertEquals("201", server.lastRequest("chat/send").get("receiverid"));
		assertEquals("1001", server.lastRequest("chat/send").get("senderid"));
		assertEquals("有货吗", server.lastRequest("chat/send").get("message"));
	}

	@Test
	public void theChatShowsTheLastTenMessagesAndAPullLoadsOlderOnes() throws Exception {
		logIn();
		for (int i = 1; i <= 15; i++) {
			// Fifteen messages are stored for shop 201 before the chat opens, numbered 1 to 15
			// with times from 10:11 to 10:25.
			SSWineApplication.getInstance().getChatHistoryStore().saveMessage("201",
					new ChatMessage("酒香小铺", "", "14-05-06 10:" + (10 + i), "第" + i + "条", "1", "0"));
		}
		ChatActivity chat = openChat().get();
		ListView list = (ListView) chat.findViewById(R.id.msg_listView);
		// The adapter holds one row more than the messages shown, hence the -1, so ten of the
		// fifteen messages are loaded.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertEquals("第15条", lastRow(list));

		// With the list scrolled to the top, a downward drag of 490 pixels loads the five older
		// messages, which brings the count to 15.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
		assertEquals(15, list.getAdapter().getCount() - 1);
	}

	@Test
	public void aPushFromTheOpenShopShowsInItsChat() throws Exception {
		ChatActivity chat = openChat().get();
		push("201", "酒香小铺", "有的");
		assertEquals("有的", lastRow((ListView) chat.findViewById(R.id.msg_listView)));
		// A push from the shop whose chat is open goes straight into that chat's list and posts no
		// notification.
		assertEquals(0, notifications());
	}

	/** The recent contacts, as the settings tab's row beside the chat settings opens them. */
	private ContactHistoryActivity openContacts() throws Exception {
		Intent intent = clickAndGetStarted(openSettingsTab(), R.id.more_layout_lin_contacthistory);
		return Robolectric.buildActivity(ContactHistoryActivity.class, intent).setup().get();
	}

	@Test
	public void aPushFromAnotherShopNotifiesAndCountsAsUnread() throws Exception {
		ActivityController<ChatActivity> chat = openChat();
		// Shop 202 is not the open chat, so its push produces a notification instead.
		push("202", "陆家嘴酒行", "新品到了");
		assertEquals(1, notifications());
		chat.pause();

		ContactHistoryActivity contacts = openContacts();
		ListView list = (ListView) contacts.findViewById(R.id.contact_history_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("陆家嘴酒行", ((TextView) row.findViewById(R.id.history_list_item_name)).getText().toString());
		// The contact stored from that push has an unread count of 1.
		assertEquals("1", ((TextView) row.findViewById(R.id.history_list_item_unread)).getText().toString());
	}

	@Test
	public void aRecycledPushRowShowsItsOwnMessage() {
		PushMessageDetail first = new PushMessageDetail();
		first.messageId = "m1";
		PushMessageDetail second = new PushMessageDetail();
		second.messageId = "m2";
		PushListAdapter adapter = new PushListAdapter(app, Arrays.asList(first, second));
		// Row 0's view is passed back as convertView for row 1, the way a ListView recycles rows.
		View row = adapter.getView(0, null, null);
		StringBuilder texts = new StringBuilder();
		AppStart.collect(adapter.getView(1, row, null), texts);
		// Both texts in the recycled row must read m2; any leftover m1 would show up in the joined
		// text.
		assertEquals("m2 | m2", texts.toString());
	}

	@Test
	public void aPushDownloadAnsweredWithNoLengthEndsAsFailed() throws Exception {
		// Port 0 picks a free local port, and a backlog of 1 is enough for the single request.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket client = socket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				// The request headers are read up to the blank line before the reply is written.
				while (!in.readLine().isEmpty()) {
				}
				// A chunked reply carries no Content-Length, which is the case under test.
				client.getOutputStream().write(
						"HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\n0\r\n\r\n".getBytes());
			} catch (IOException e) {
			}
		}).start();
		DownloadRequest request = new DownloadRequest();
		request.url = "http://127.0.0.1:" + socket.getLocalPort() + "/rich.zip";
		request.path = "rich";
		// A one-element array lets the anonymous callback store the status it receives.
		int[] status = { 0 };
		new DownloadTask(app, request, new Bundle(), new DownloadCallback() {
			public void onStatus(int result) {
				status[0] = result;
			}

			public void onFileReady(String path, boolean existed) {
			}
		});
		// The status is read right after the task is constructed, so the task is expected to have
		// reported by then; closing the listener releases the port.
		socket.close();
		assertEquals(2, status[0]);
	}

	@Test
	public void theContactsListTakesPushesOpensAChatAndDeletesAContact() throws Exception {
		logIn();
		// The first push arrives before the contacts list is open, and the second arrives while it
		// is open.
		push("203", "徐汇名酒坊", "你好");
		ContactHistoryActivity contacts = openContacts();
		ListView list = (ListView) contacts.findViewById(R.id.contact_history_listview);
		push("204", "静安葡萄酒窖", "欢迎");
		// Both senders appear in the list.
		assertEquals(2, list.getAdapter().getCount());
		// Only the first came with no chat screen open: stored unread and notified.
		assertEquals(1, notifications());
		assertEquals(1, SSWineApplication.getInstance().getChatHistoryStore().countUnread("203"));

		// Clicking the first row opens the chat with that contact and passes the contact's id as
		// merchant_id.
		list.performItemClick(null, 0, 0);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("203", chat.getStringExtra("merchant_id"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Confirming the long-press dialog removes the contact and clears its unread count in the
		// store.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("204", ((ContactRecord) list.getAdapter().getItem(0)).getUserId());
		assertEquals(0, SSWineApplication.getInstance().getChatHistoryStore().countUnread("203"));
	}

	private SSWineActivity openSettingsTab() throws Exception {
		SSWineActivity main = openMain();
		main.findViewById(R.id.tab_more).performClick();
		// The settings tab's views exist only once the tab content has been shown, so the test
		// waits for the clear-cache row.
		waitUntil(() -> main.findViewById(R.id.more_layout_clear_cache) != null);
		return main;
	}

	@Test
	public void turningAPushSwitchOffKeepsTheUserLoggedIn() throws Exception {
		logIn();
		SSWineActivity main = openSettingsTab();
		main.findViewById(R.id.more_layout_con_iv).performClick();
		// Each switch click is saved on the server in user 1001's push field, and the two waits
		// follow that field through both changes.
		waitUntil(() -> "0111".equals(server.userField("1001", "push")));
		main.findViewById(R.id.more_layout_au_iv).performClick();
		waitUntil(() -> "0000".equals(server.userField("1001", "push")));
		// The consignment row hides once its switch is off.
		assertEquals(View.GONE, main.findViewById(R.id.more_layout_lin_consignment).getVisibility());

		shadowOf(Looper.getMainLooper()).idle();
		// After the main looper drains, the user is still logged in, no screen has been started
		// and the logout row is still shown.
		assertTrue(SSWineApplication.loggedIn);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(View.VISIBLE, main.findViewById(R.id.more_layout_exit).getVisibility());
	}

	@Test
	public void theChatSoundSwitchSilencesThePushInTheOpenChat() throws Exception {
		Intent intent = clickAndGetStarted(openSettingsTab(), R.id.more_layout_lin_chatsetting);
		ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
		// The sound option is switched in chat settings before the chat opens.
		settings.findViewById(R.id.ltsz_sytx).performClick();

		ChatActivity chat = openChat().get();
		push("201", "酒香小铺", "有的");
		// soundPool is private in ChatActivity, so reflection is used to read it and check which
		// sound resources were played.
		Field pool = ChatActivity.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertFalse(shadowOf((SoundPool) pool.get(chat)).wasResourcePlayed(R.raw.chord));
	}

	@Test
	public void theChatSettingsLeaveThePushedTextOutThenTheNotification() throws Exception {
		logIn();
		Intent intent = clickAndGetStarted(openSettingsTab(), R.id.more_layout_lin_chatsetting);
		ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
		// With this option changed, the notification shows only the sender's name, both as ticker
		// and as text, and not the message.
		settings.findViewById(R.id.ltsz_jsxx).performClick();
		push("203", "徐汇名酒坊", "你好");
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("徐汇名酒坊", shown.tickerText.toString());
		assertEquals("徐汇名酒坊", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// With the notification option turned off, the next push from 204 adds no notification,
		// though it is still stored as unread.
		settings.findViewById(R.id.ltsz_tz).performClick();
		push("204", "静安葡萄酒窖", "欢迎");
		assertEquals(1, notifications());
		assertEquals(1, SSWineApplication.getInstance().getChatHistoryStore().countUnread("204"));
	}

	@Test
	public void theSettingsRowsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
		logIn();
		SSWineActivity main = openSettingsTab();
		Intent password = clickAndGetStarted(main, R.id.more_layout_lin_setsafe);
		assertEquals(UserModeifyPassword.class.getName(), password.getComponent().getClassName());
		// The type extra is passed as the string "true", not as a boolean.
		assertEquals("true", password.getStringExtra("type"));
		main.findViewById(R.id.more_layout_lin_update).performClick();
		// The update check answers locally with its toast.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.more_layout_exit).performClick();
		waitUntil(() -> !SSWineApplication.loggedIn);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, main.findViewById(R.id.more_layout_exit).getVisibility());
		// Logout stores an empty password; the default "x" shows that the preference was written
		// rather than missing.
		assertEquals("", PrefsUtil.getString2(app, "password", "x"));
	}

	@Test
	public void clearingTheCacheDeletesItsFiles() throws Exception {
		SSWineActivity main = openSettingsTab();
		// A 4096-byte file under storageDir and an empty Information.db are created so the clear
		// button has files to delete.
		File cached = new File(SSWineApplication.storageDir, "data/list.cache");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[4096]);
		out.close();
		main.getDatabasePath("Information.db").getParentFile().mkdirs();
		assertTrue(main.getDatabasePath("Information.db").createNewFile());

		main.findViewById(R.id.more_layout_clear_cache).performClick();
		assertFalse(cached.exists());
		assertFalse(main.getDatabasePath("Information.db").exists());
		// After the files are deleted, the button's label shows the new size, 0.
		assertEquals("清除缓存(0)", ((Button) main.findViewById(R.id.more_layout_clear_cache)).getText().toString());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		Intent intent = clickAndGetStarted(openSettingsTab(), R.id.more_layout_lin_feedback);
		FaceBackActivity feedback = Robolectric.buildActivity(FaceBackActivity.class, intent).setup().get();
		// An empty feedback is refused locally, before any request is sent.
		feedback.findViewById(R.id.suggest_btn).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.suggest_yijian)).setText("送货很快");
		feedback.findViewById(R.id.suggest_btn).performClick();
		waitUntil(feedback::isFinishing);
		// The server received the typed text as content, and the screen finished with its
		// thank-you toast.
		assertEquals("送货很快", server.lastRequest("app/feedback").get("content"));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutAndFaqPagesOpen() throws Exception {
		SSWineActivity main = openSettingsTab();
		AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class,
				clickAndGetStarted(main, R.id.more_layout_aboutour)).setup().get();
		// The about page shows version 1.0.
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.aboutour_versionname)).getText().toString());

		CommonProblemActivity faq = Robolectric.buildActivity(CommonProblemActivity.class,
				clickAndGetStarted(main, R.id.more_layout_lin_commonproblems)).setup().get();
		// The check only asks that the FAQ WebView loaded some URL, not which one.
		assertNotNull(shadowOf((WebView) faq.findViewById(R.id.commonproble_webview)).getLastLoadedUrl());
	}

	@Test
	public void aShareAccountIsBoundThroughTheStandIn() throws Exception {
		Intent intent = clickAndGetStarted(openSettingsTab(), R.id.more_layout_lin_sharesetting);
		AuthPage page = Robolectric.buildActivity(AuthPage.class, intent).setup().get();
		// The account is registered after the page opens and before the row is clicked, so
		// authorising that platform succeeds.
		ShareSDK.setAccount(SinaWeibo.NAME, "9001", "酒友小王");
		ListView platforms = (ListView) page.findViewById(R.id.lvPlats);
		View row = platforms.getAdapter().getView(0, null, platforms);
		platforms.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		// The row view is rebuilt from the adapter so its state is read after authorisation,
		// rather than from the view that was clicked.
		row = platforms.getAdapter().getView(0, null, platforms);
		CheckedTextView name = (CheckedTextView) row.findViewById(R.id.ctvName);
		assertTrue(name.isChecked());
		assertEquals("酒友小王", name.getText().toString());
	}

	/** The shake screen as the home tab's shortcut opens it, on a phone with an accelerometer. */
	private ActivityController<AWaveFragment> openShake() throws Exception {
		SSWineActivity main = openMain();
		main.findViewById(R.id.shake).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AWaveFragment.class.getName(), intent.getComponent().getClassName());
		// At this point the activity is only created. The accelerometer is added to the shadow
		// SensorManager between create and start, so it exists when the later lifecycle steps look
		// for it.
		ActivityController<AWaveFragment> shake = Robolectric.buildActivity(AWaveFragment.class, intent).create();
		SensorManager sensors = (SensorManager) shake.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return shake.start().postCreate(null).resume().visible();
	}

	/** The texts of the shake screen's own toasts, which carry their own view. */
	private List<String> shownText() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(app).getShownToasts()) {
			// Toasts without a custom view are skipped; for the others, the TextView read is the
			// first child of the toast's view.
			if (toast.getView() != null) {
				texts.add(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString());
			}
		}
		return texts;
	}

	private static void accelerate(AWaveFragment shake, float value) {
		SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The same value goes on all three axes, so a shake comes only from the change between
		// readings.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { value, value, value }).build());
	}

	@Test
	public void aJoltShowsAProductOfTheChosenCategory() throws Exception {
		AWaveFragment shake = openShake().get();
		// Opening the filter panel and picking popupText2 sets the category shown.
		shake.findViewById(R.id.shake_layout_screen).performClick();
		shake.popupText2.performClick();
		assertEquals("白酒", shake.cateText.getText().toString());

		// At rest, then jolted: the detector compares readings at least 100 ms apart.
		accelerate(shake, 0);
		// A reading of 40 is resent on each poll until enough time has passed for the detector to
		// count a shake and show the result.
		waitUntil(() -> {
			accelerate(shake, 40);
			return shake.resultLayout.getVisibility() == View.VISIBLE;
		});
		// The shake request carries the chosen category.
		assertEquals("白酒", server.lastRequest("products/shake").get("cate"));
		ShakeProduct found = (ShakeProduct) shake.shakeRequest.items.get(0);
		// The returned product's type must be one of the four listed values.
		assertTrue(found.type.matches("酱香|浓香|清香|其他"));
		assertEquals(found.name, shake.itemNameText.getText().toString());

		shake.resultLayout.performClick();
		Intent next = shadowOf(shake).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), next.getComponent().getClassName());
		// The product page opens with the result's item id.
		assertEquals(found.itemId, next.getStringExtra("id"));
	}

	@Test
	public void seeAllListsEveryProductOfTheChosenFilters() throws Exception {
		AWaveFragment shake = openShake().get();
		shake.findViewById(R.id.shake_layout_screen).performClick();
		shake.popupText2.performClick();
		// popupText9 adds a price filter, which is passed on as "100-299" below.
		shake.popupText9.performClick();
		shake.findViewById(R.id.shake_layout_shakebtn).performClick();
		waitUntil(() -> shake.resultLayout.getVisibility() == View.VISIBLE);

		Intent intent = clickAndGetStarted(shake, R.id.shake_a);
		assertEquals("白酒", intent.getStringExtra("cate"));
		assertEquals("100-299", intent.getStringExtra("price"));
		ShakeActivity all = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		ListView list = (ListView) all.findViewById(R.id.shake_list_layout_lv);
		// The full list loads asynchronously and must reach exactly three rows.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.new_shakelayout_item_name)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.new_shakelayout_item_shopname)).getText());
		}
		// Sorting makes the check independent of the order in which the rows arrive; each entry is
		// name|shop.
		Collections.sort(rows);
		assertEquals(Arrays.asList("古井年份 42度 500ml|徐汇名酒坊", "汾阳清香 42度 475ml|陆家嘴酒行", "老窖浓香 38度 480ml|徐汇名酒坊"), rows);
	}

	@Test
	public void theButtonShakesWithTheDefaultFiltersAndAnEmptyFilterIsToldOnce() throws Exception {
		AWaveFragment shake = openShake().get();
		// The help overlay shows the first time the screen opens, and knowbtn hides it.
		assertEquals(View.VISIBLE, shake.helpLayout.getVisibility());
		shake.findViewById(R.id.knowbtn).performClick();
		assertEquals(View.GONE, shake.helpLayout.getVisibility());

		shake.findViewById(R.id.shake_layout_shakebtn).performClick();
		waitUntil(() -> shake.resultLayout.getVisibility() == View.VISIBLE);
		// With no filter chosen, the request uses the default category.
		assertEquals("不限品类", server.lastRequest("products/shake").get("cate"));

		shake.findViewById(R.id.shake_layout_screen).performClick();
		shake.popupText4.performClick();
		// These two choices match no product, so the screen shows its own toast and keeps the
		// result hidden.
		shake.popupText11.performClick();
		shake.findViewById(R.id.shake_layout_shakebtn).performClick();
		waitUntil(() -> shownText().contains("没有摇到相关商品哦，换个筛选条件试试吧"));
		assertEquals(View.GONE, shake.resultLayout.getVisibility());

		// A second shake screen opens without the help overlay, so the dismissal has been
		// remembered.
		assertEquals(View.GONE, openShake().get().helpLayout.getVisibility());
	}
}
