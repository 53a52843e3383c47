package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallelin.consumer.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 10: the orders reached from the personal tab (all orders, orders by state, an order's
 * detail and its actions) and the review of a received order, against the server's replacement.
 */
public class OrdersTest extends AppTestBase {
	private final List<Bundle> replies = new ArrayList<Bundle>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			msg.getData().putInt("what", msg.what);
			replies.add(msg.getData());
		}
	};
	private SSWineActivity main;

	/** Runs one ApiClient action and waits for its reply. */
	private Bundle call(Consumer<Handler> action) throws Exception {
		int n = replies.size();
		action.accept(handler);
		waitUntil(() -> replies.size() > n);
		return replies.get(n);
	}

	/** The server's list for the signed-in user, as the app's list tasks fetch it. */
	static JSONArray list(String path, String... keysAndValues) throws Exception {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
		return new JSONObject(ApiClient.postForm(path, params)).getJSONArray("result");
	}

	/** Logs in as the seeded user, as LoginHandler does, with one delivery address. */
	private void login() throws Exception {
		assertEquals(100, call(h -> ApiClient.login("winelover", "123456", h)).getInt("what"));
		SSWineApplication.loggedIn = true;
		call(h -> ApiClient.addAddress("人民路1号", "", "1", "", "上海", "浦东新区", "张三", "13800000002", h));
	}

	/** Orders the products through the server; the order's id and number. */
	private String[] order(String ids, String nums) throws Exception {
		String address = list("users/addr/list").getJSONObject(0).getString("id");
		Bundle reply = call(h -> ApiClient.createOrder(ids, nums, "|", "快递", address, "0", h));
		assertEquals(reply.getString("msg"), 100, reply.getInt("what"));
		return reply.getString("extra").split(",");
	}

	private String status(String orderNum) throws Exception {
		JSONArray orders = list("users/order/list");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("order_num").equals(orderNum)) {
				return orders.getJSONObject(i).getString("status");
			}
		}
		return null;
	}

	/** Taps a tile of the main screen's personal tab; the screen it starts. */
	private Intent tile(int id) throws Exception {
		if (main == null) {
			main = Robolectric.buildActivity(SSWineActivity.class).setup().get();
			main.a(3);
			waitUntil(() -> main.findViewById(id) != null);
		}
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static View row(ListView list, int position) throws Exception {
		waitUntil(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The detail screen of the first order in all orders, as a tap on its row opens it. */
	private OrderDetailActivity detail() throws Exception {
		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		all.orderListView.performItemClick(row(all.orderListView, 0), 0, 0);
		OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(all).getNextStartedActivity());
		waitUntil(() -> text(detail, R.id.order_status).length() > 0);
		return detail;
	}

	/** Answers the confirmation that the click shows with its button. */
	private static void confirm(View button, int which) {
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
	}

	@Test
	public void allOrdersAndOrdersByStateComeFromThePersonalTab() throws Exception {
		login();
		String[] open = order("1", "2");
		String[] received = order("5", "1");
		call(h -> ApiClient.receiveOrder(received[1], h));

		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		assertEquals("订单状态：待评价", text(row(all.orderListView, 0), R.id.allorders_listview_item_state));
		assertEquals("订单状态：待发货", text(row(all.orderListView, 1), R.id.allorders_listview_item_state));
		assertEquals("提醒卖家发货", text(all.orderListView.getChildAt(1), R.id.allorders_listview_item_btn1));

		NonDeliveryOrderFragment waiting = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_delivery));
		assertEquals("2", text(row(waiting.listView, 0), R.id.allorders_listview_item_totalnum));
		assertEquals(1, waiting.listView.getCount());
		NonDeliveryOrderFragment toReview = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_evaluate));
		assertEquals("去评价", text(row(toReview.listView, 0), R.id.allorders_listview_item_btn1));
		assertEquals(1, toReview.listView.getCount());
		assertEquals(open[1], ((com.dallelin.consumer.model.OrderInfo) waiting.orderData.orders.get(0)).orderNum);
	}

	@Test
	public void searchAndRangeNarrowAllOrders() throws Exception {
		login();
		order("1", "1");
		String[] wanted = order("5", "1");
		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		row(all.orderListView, 1);

		all.searchEdit.setText(wanted[1]);
		all.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> all.orderListView.getCount() == 1);
		assertEquals(wanted[1], ((com.dallelin.consumer.model.OrderInfo) all.orderRequest.orders.get(0)).orderNum);

		all.stateText.performClick();
		View older = shadowOf(all.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.orderpop_later);
		older.performClick();
		waitUntil(() -> all.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("三个月前订单", all.stateText.getText().toString());
	}

	@Test
	public void orderDetailShowsTheOrderAndLeadsToItsShop() throws Exception {
		login();
		String[] o = order("1,2", "2,1");
		OrderDetailActivity detail = detail();
		assertEquals("待发货", text(detail, R.id.order_status));
		assertEquals("张三", text(detail, R.id.order_consignee_name));
		assertEquals(o[1], text(detail, R.id.order_number));
		assertEquals("其他1件商品", text(detail.merchDetailLayout.getChildAt(1), R.id.text));
		detail.merchDetailLayout.getChildAt(1).performClick();
		assertEquals(3, detail.merchDetailLayout.getChildCount());
		assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.order_info)).getChildCount());

		detail.findViewById(R.id.merchant).performClick();
		Intent shop = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		detail.findViewById(R.id.chat).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(shop.getStringExtra("id"), chat.getStringExtra("merchant_id"));
		assertEquals(text(detail, R.id.order_store), chat.getStringExtra("shop_name"));
	}

	@Test
	public void cancellingFromTheDetailClosesTheOrder() throws Exception {
		login();
		String[] o = order("1", "1");
		OrderDetailActivity detail = detail();
		confirm(detail.findViewById(R.id.orders_detail_btn2), DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> detail.isFinishing());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("-2", status(o[1]));
	}

	@Test
	public void cancellingFromTheWaitingListReloadsIt() throws Exception {
		login();
		String[] o = order("1", "1");
		NonDeliveryOrderFragment waiting = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_delivery));
		confirm(row(waiting.listView, 0).findViewById(R.id.allorders_listview_item_btn2), DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> waiting.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("-2", status(o[1]));
	}

	@Test
	public void theSellerIsRemindedFromTheDetailAndFromAllOrders() throws Exception {
		login();
		order("1", "1");
		OrderDetailActivity detail = detail();
		Button urge = (Button) detail.findViewById(R.id.orders_detail_btn1);
		urge.performClick();
		assertTrue(!urge.isClickable());
		waitUntil(() -> urge.isClickable());
		assertEquals("已提醒商家尽快发货", ShadowToast.getTextOfLatestToast());

		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		ShadowToast.reset();
		row(all.orderListView, 0).findViewById(R.id.allorders_listview_item_btn1).performClick();
		waitUntil(() -> "已提醒商家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void receiptIsConfirmedFromTheShippedListAndFromTheDetail() throws Exception {
		login();
		String[] first = order("1", "1");
		String[] second = order("5", "1");
		server.ship(first[1]);
		server.ship(second[1]);
		NonDeliveryOrderFragment shipped = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_receive));
		View button = row(shipped.listView, 1).findViewById(R.id.allorders_listview_item_btn1);
		assertEquals("确认收货", ((Button) button).getText().toString());
		confirm(button, DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", status(first[1]));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shipped.listView.getCount() == 1);

		shipped.listView.performItemClick(row(shipped.listView, 0), 0, 0);
		OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(shipped).getNextStartedActivity());
		waitUntil(() -> "待收货".equals(text(detail, R.id.order_status)));
		ShadowToast.reset();
		confirm(detail.findViewById(R.id.orders_detail_btn1), DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", status(second[1]));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(EvaluateActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReceivedOrderIsReviewedAndTheReviewShowsOnTheProduct() throws Exception {
		login();
		String[] o = order("1,2", "1,1");
		server.ship(o[1]);
		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		confirm(row(all.orderListView, 0).findViewById(R.id.allorders_listview_item_btn1), DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> "订单状态：待评价".equals(text(all.orderListView.getChildAt(0), R.id.allorders_listview_item_state)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent request = shadowOf(all).getNextStartedActivityForResult().intent;

		EvaluateActivity evaluate = open(EvaluateActivity.class, request);
		row(evaluate.evaluateList, 1);
		((EditText) evaluate.evaluateList.getChildAt(0).findViewById(R.id.evaluate_item_edittext)).setText("好喝");
		evaluate.findViewById(R.id.evaluate_anonymous).performClick();
		for (int id : new int[] { R.id.seek_bar1, R.id.seek_bar2, R.id.seek_bar3 }) {
			((SeekBar) evaluate.findViewById(id)).setProgress(80);
		}
		evaluate.findViewById(R.id.evaluate_submitbtn).performClick();
		waitUntil(() -> evaluate.isFinishing());
		assertEquals(101, shadowOf(evaluate).getResultCode());
		assertEquals("3", status(o[1]));

		shadowOf(all).receiveResult(request, 101, null);
		waitUntil(() -> "订单状态：已成功".equals(text(all.orderListView.getChildAt(0), R.id.allorders_listview_item_state)));
		CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("pid", "1"));
		View review = row(comments.evaluateList, 0);
		assertEquals("好喝", text(review, R.id.evaluater_content));
		assertEquals("匿名用户", text(review, R.id.evaluater_valuator));
	}
}
