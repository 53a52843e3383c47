package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dallelin.chat.ChatMessage;
import com.dallelin.consumer.model.ShakeProduct;
import com.dallelin.consumer.push.MsgReceiver;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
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
		listeners.setAccessible(true);
		((List<?>) listeners.get(null)).clear();
		SSWineApplication.favoriteItems.clear();
		for (int i = 0; i < 5; i++) {
			SSWineApplication.favoriteItems.add("temp");
		}
	}

	/** Signs the seeded user in as LoginHandler does. */
	private void logIn() throws Exception {
		final int[] code = { 0 };
		ApiClient.login("winelover", "123456", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				code[0] = msg.what;
			}
		});
		waitUntil(() -> code[0] == 100);
		SSWineApplication.loggedIn = true;
		PrefsUtil.putString(app, "userid", "1001");
		PrefsUtil.putString(app, "username", "winelover");
	}

	/** The chat with shop 201, opened as the product page's "contact the seller" opens it. */
	private ActivityController<ChatActivity> openChat() throws Exception {
		logIn();
		ProductsDetailActivity product = Robolectric.buildActivity(ProductsDetailActivity.class,
				new Intent(app, ProductsDetailActivity.class).putExtra("id", "1")).setup().get();
		waitUntil(() -> product.loader.details.size() > 0);
		product.findViewById(R.id.contact_celler_tv).performClick();
		Intent intent = shadowOf(product).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private void push(String senderId, String name, String text) throws Exception {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"senderid\":" + senderId + ",\"receiverid\":\"1001\","
						+ "\"name\":\"" + name + "\",\"message\":\"" + text + "\",\"time\":\"14-05-06 10:00\","
						+ "\"product\":\"1\"}");
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastRow(ListView list) {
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
		((EditText) chat.findViewById(R.id.msg_et)).setText("有货吗");
		chat.findViewById(R.id.send_btn).performClick();

		assertEquals("有货吗", lastRow((ListView) chat.findViewById(R.id.msg_listView)));
		List<?> stored = SSWineApplication.getInstance().getChatHistoryStore().loadMessages("201", 0);
		assertEquals("有货吗", ((ChatMessage) stored.get(stored.size() - 1)).getMessage());
		waitUntil(() -> server.lastRequest("chat/send") != null);
		assertEquals("201", server.lastRequest("chat/send").get("receiverid"));
		assertEquals("1001", server.lastRequest("chat/send").get("senderid"));
		assertEquals("有货吗", server.lastRequest("chat/send").get("message"));
	}

	@Test
	public void aPushFromTheOpenShopShowsInItsChat() throws Exception {
		ChatActivity chat = openChat().get();
		push("201", "酒香小铺", "有的");
		assertEquals("有的", lastRow((ListView) chat.findViewById(R.id.msg_listView)));
		assertEquals(0, notifications());
	}

	@Test
	public void aPushFromAnotherShopNotifiesAndCountsAsUnread() throws Exception {
		ActivityController<ChatActivity> chat = openChat();
		push("202", "陆家嘴酒行", "新品到了");
		assertEquals(1, notifications());
		chat.pause();

		ContactHistoryActivity contacts = Robolectric.buildActivity(ContactHistoryActivity.class).setup().get();
		ListView list = (ListView) contacts.findViewById(R.id.contact_history_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("陆家嘴酒行", ((TextView) row.findViewById(R.id.history_list_item_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.history_list_item_unread)).getText().toString());
	}

	@Test
	public void aPushWithNoChatScreenOpenIsStoredUnreadAndNotified() throws Exception {
		logIn();
		push("203", "徐汇名酒坊", "你好");
		assertEquals(1, notifications());
		assertEquals(1, SSWineApplication.getInstance().getChatHistoryStore().countUnread("203"));
	}
}
