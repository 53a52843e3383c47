/*
 * Robolectric tests that drive the order, review, delivery-address and favourites screens against
 * a local stub server. Setup goes through ApiClient calls, and the tests check both the rendered
 * views and what the server stored. Each test logs in with login() and creates orders with
 * order(). It reaches screens in one of two ways: tile() clicks a personal-tab tile of one main
 * activity and captures the intent it starts, or open() builds an activity directly. Screens load
 * asynchronously, so assertions first poll with waitUntil or row() until views are filled.
 * status() and list() read the server back, so a UI action is confirmed by the stored order status
 * or address fields.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.dallelin.cart.CartStore;
import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PopupMenuHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Routes;

/**
 * Issue 10: what the personal tab reaches, against the server's replacement: the orders (all
 * orders, orders by state, an order's detail and its actions), the review of a received order,
 * the delivery addresses and the favourites.
 */
public class OrdersAddressesTest extends AppTestBase {
	/**
	 * Built lazily by the first tile() call and reused by later ones in the same test. JUnit
	 * creates a fresh test instance per test, so every test starts with null here.
	 */
	private SSWineActivity main;

	/**
	 * The field is static, so it outlives a test instance. Nulling it before each test keeps any
	 * test from starting with a value an earlier test left behind.
	 */
	@Before
	public void noPopup() {
		PopupMenuHelper.sharedPopup = null;
	}

	/** Logs in as the seeded user, as LoginHandler does, with one delivery address. */
	private void login() throws Exception {
		// Seeds the session first, because the address call below and every later ApiClient call
		// run as this user.
		logInOnServer("winelover", "123456");
		// The "1" in third place makes this the default address. Later tests read it back as
		// isdefault "1" and see its select marker shown.
		call(h -> ApiClient.addAddress("人民路1号", "", "1", "", "上海", "浦东新区", "张三", "13800000002", h));
	}

	/** Orders the products through the server; the order's id and number. */
	private String[] order(String ids, String nums) throws Exception {
		// Needs login() to have run: with no address on the server, getJSONObject(0) throws. With
		// only login(), this is the one seeded address.
		String address = list("users/addr/list").getJSONObject(0).getString("id");
		// ids and nums are parallel comma-separated lists. For example, "1,2" with "2,1" orders
		// two of product 1 and one of product 2.
		Bundle reply = call(h -> ApiClient.createOrder(ids, nums, "|", "快递", address, "0", h));
		// A "what" of 100 means the order was accepted. The server's msg becomes the failure
		// message, so a refusal shows its reason.
		assertEquals(reply.getString("msg"), 100, reply.getInt("what"));
		// extra is "id,number": index 0 is the order id used to open the review screen, and index
		// 1 is the order number that status() and the screens match on.
		return reply.getString("extra").split(",");
	}

	/**
	 * Scans the user's order list for that number and returns its status string, or null if no
	 * order matches. The tests see "-2" after cancelling, "2" after receipt and "3" after review.
	 */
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
		// Only the first call builds the main screen and waits for the tile. Later calls click in
		// the same activity, so intents from earlier taps must already have been taken off its
		// queue.
		if (main == null) {
			main = Robolectric.buildActivity(SSWineActivity.class).setup().get();
			main.a(3);
			waitUntil(() -> main.findViewById(id) != null);
		}
		main.findViewById(id).performClick();
		// Robolectric removes the intent it returns from the started-activity queue, so each tap's
		// intent is read once. The result is null if the tap started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() drives the activity through create, start and resume, so the screen has begun
		// its first load when it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static View row(ListView list, int position) throws Exception {
		// Child views exist only once the adapter has laid out rows. Positions are zero-based, so
		// position 1 waits for two children.
		waitUntil(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	/** The city list, as the main screen keeps it in city.db from the server's cities. */
	private void cities() {
		// Each map holds one entry, from a city name to its key.
		ArrayList<HashMap<String, String>> cities = new ArrayList<HashMap<String, String>>();
		for (String[] city : new String[][] { { "上海", "shanghai" }, { "北京", "beijing" }, { "杭州", "hangzhou" } }) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(city[0], city[1]);
			cities.add(map);
		}
		// Writes through main's database, so main must already exist. Each caller opens
		// addresses() first, which calls tile().
		CartStore.saveCities(main.cityDatabase, cities);
	}

	/** The address list, as the personal tab opens it, once it shows its rows. */
	private DeliveryAddressManagement addresses(int rows) throws Exception {
		DeliveryAddressManagement list = open(DeliveryAddressManagement.class, tile(R.id.personal_address_manages));
		// Waiting for the exact count makes sure the server's rows, not an empty first render, are
		// what the test sees.
		waitUntil(() -> list.addressList.getCount() == rows);
		return list;
	}

	/** Opens the menu of an address row and taps one of its entries. */
	private static void addressMenu(DeliveryAddressManagement list, int position, int entry) throws Exception {
		// The row's point view opens the popup menu, and the application shadow's latest popup
		// window holds its entries.
		row(list.addressList, position).findViewById(R.id.delivery_address_item_point).performClick();
		shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
	}

	/** The detail screen of the first order in all orders, as a tap on its row opens it. */
	private OrderDetailActivity detail() throws Exception {
		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		all.orderListView.performItemClick(row(all.orderListView, 0), 0, 0);
		OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(all).getNextStartedActivity());
		// An empty order_status means the detail request has not answered yet; once it is filled,
		// the whole order is shown.
		waitUntil(() -> text(detail, R.id.order_status).length() > 0);
		return detail;
	}

	/** Answers the confirmation that the click shows with its button. */
	private static void confirm(View button, int which) {
		button.performClick();
		// The dialog the click just showed is the latest one. which is a DialogInterface button
		// constant such as BUTTON_POSITIVE.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
	}

	@Test
	public void allOrdersAndOrdersByStateComeFromThePersonalTab() throws Exception {
		login();
		String[] open = order("1", "2");
		String[] received = order("5", "1");
		// Marking the second order received straight on the server, without shipping, puts it in
		// the awaiting-review state while the first stays awaiting shipment.
		call(h -> ApiClient.receiveOrder(received[1], h));

		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		// The received order, created second, shows in row 0 and the open one in row 1. The open
		// order's first button offers to remind the seller.
		assertEquals("订单状态：待评价", text(row(all.orderListView, 0), R.id.allorders_listview_item_state));
		assertEquals("订单状态：待发货", text(row(all.orderListView, 1), R.id.allorders_listview_item_state));
		assertEquals("提醒卖家发货", text(all.orderListView.getChildAt(1), R.id.allorders_listview_item_btn1));

		NonDeliveryOrderFragment waiting = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_delivery));
		assertEquals("2", text(row(waiting.listView, 0), R.id.allorders_listview_item_totalnum));
		assertEquals(1, waiting.listView.getCount());
		// Only the open order is listed as awaiting shipment, and the fragment's loaded data holds
		// it as an OrderInfo.
		assertEquals(open[1], ((OrderInfo) waiting.orderData.orders.get(0)).orderNum);
		// The same fragment class, opened from another tile, lists only orders awaiting review.
		NonDeliveryOrderFragment toReview = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_evaluate));
		assertEquals("去评价", text(row(toReview.listView, 0), R.id.allorders_listview_item_btn1));
		assertEquals(1, toReview.listView.getCount());
	}

	@Test
	public void searchAndRangeNarrowAllOrders() throws Exception {
		login();
		order("1", "1");
		String[] wanted = order("5", "1");
		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		// Waits until both orders are shown, so the later drop to one row comes from the search
		// and not from an unfinished load.
		row(all.orderListView, 1);

		all.searchEdit.setText(wanted[1]);
		// Sends the keyboard's search action the way the soft keyboard would, which starts the
		// filtered request.
		all.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> all.orderListView.getCount() == 1);
		assertEquals(wanted[1], ((OrderInfo) all.orderRequest.orders.get(0)).orderNum);

		all.stateText.performClick();
		View older = shadowOf(all.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.orderpop_later);
		// This entry asks for orders older than three months. Both orders are new, so the list
		// empties and the empty layout shows.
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
		// With two products, child 1 is a summary row counting the other item. Clicking it expands
		// the section to three children.
		assertEquals("其他1件商品", text(detail.merchDetailLayout.getChildAt(1), R.id.text));
		detail.merchDetailLayout.getChildAt(1).performClick();
		assertEquals(3, detail.merchDetailLayout.getChildCount());
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.order_info)).getChildCount());

		detail.findViewById(R.id.merchant).performClick();
		Intent shop = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		detail.findViewById(R.id.chat).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The shop and chat screens are started with the same merchant id, and chat also gets the
		// shop name the detail displays.
		assertEquals(shop.getStringExtra("id"), chat.getStringExtra("merchant_id"));
		assertEquals(text(detail, R.id.order_store), chat.getStringExtra("shop_name"));
	}

	@Test
	public void cancellingFromTheDetailClosesTheOrder() throws Exception {
		login();
		String[] o = order("1", "1");
		OrderDetailActivity detail = detail();
		// On an order awaiting shipment, the detail's second button cancels. The positive answer
		// confirms the cancellation.
		confirm(detail.findViewById(R.id.orders_detail_btn2), DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> detail.isFinishing());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("-2", status(o[1]));
		// A second detail() goes through the same main screen and reloads the order, now closed.
		OrderDetailActivity closed = detail();
		assertEquals("已关闭", text(closed, R.id.order_status));
		assertEquals("关闭时间", text(closed, R.id.order_closing_date_q));
		// A closed order shows neither action button.
		assertEquals(View.GONE, closed.findViewById(R.id.orders_detail_btn1).getVisibility());
		assertEquals(View.GONE, closed.findViewById(R.id.orders_detail_btn2).getVisibility());
	}

	@Test
	public void cancellingFromTheWaitingListReloadsIt() throws Exception {
		login();
		String[] o = order("1", "1");
		NonDeliveryOrderFragment waiting = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_delivery));
		// In the waiting list, each row's second button cancels that order. Once the only order is
		// cancelled, the list shows its empty layout.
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
		// The button is disabled as soon as it is tapped and enabled again when the server
		// answers, so a second tap cannot send a second reminder meanwhile.
		assertFalse(urge.isClickable());
		waitUntil(() -> urge.isClickable());
		assertEquals("已提醒商家尽快发货", ShadowToast.getTextOfLatestToast());

		AllordersFragment all = open(AllordersFragment.class, tile(R.id.personal_all_orders));
		// Clearing toasts makes the wait below succeed only on a toast from the list's own button,
		// not the one left by the detail screen.
		ShadowToast.reset();
		row(all.orderListView, 0).findViewById(R.id.allorders_listview_item_btn1).performClick();
		waitUntil(() -> "已提醒商家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void receiptIsConfirmedFromTheShippedListAndFromTheDetail() throws Exception {
		login();
		String[] first = order("1", "1");
		String[] second = order("5", "1");
		// The stub server ships both orders directly, which moves them into the shipped list
		// without any app action.
		server.ship(first[1]);
		server.ship(second[1]);
		NonDeliveryOrderFragment shipped = open(NonDeliveryOrderFragment.class, tile(R.id.personalcenter_non_receive));
		// Row 1 holds the first order, as the status check after confirming shows.
		View button = row(shipped.listView, 1).findViewById(R.id.allorders_listview_item_btn1);
		assertEquals("确认收货", ((Button) button).getText().toString());
		confirm(button, DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", status(first[1]));
		// The positive answer on the follow-up dialog closes it without opening a review, and the
		// list reloads without the received order.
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
		// Runs the main looper's queued work so the review screen started by the negative answer
		// is recorded before it is read.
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
		// The review screen is started for a result, so the request intent is kept and answered at
		// the end of the test.
		Intent request = shadowOf(all).getNextStartedActivityForResult().intent;

		EvaluateActivity evaluate = open(EvaluateActivity.class, request);
		// Waits for two rows, one per product in the order.
		row(evaluate.evaluateList, 1);
		((EditText) evaluate.evaluateList.getChildAt(0).findViewById(R.id.evaluate_item_edittext)).setText("好喝");
		((RadioButton) evaluate.evaluateList.getChildAt(1).findViewById(R.id.evaluate_item_button3)).setChecked(true);
		// Anonymous mode makes the review show under the anonymous name checked at the end.
		evaluate.findViewById(R.id.evaluate_anonymous).performClick();
		for (int id : new int[] { R.id.seek_bar1, R.id.seek_bar2, R.id.seek_bar3 }) {
			((SeekBar) evaluate.findViewById(id)).setProgress(4);
		}
		evaluate.findViewById(R.id.evaluate_submitbtn).performClick();
		waitUntil(() -> evaluate.isFinishing());
		// 101 is the result code for a successful review, and the order's status moves to "3".
		assertEquals(101, shadowOf(evaluate).getResultCode());
		assertEquals("3", status(o[1]));
		assertEquals(1, list("users/order/getreviews", "id", "2", "rate", "-1").length());

		// Delivering 101 back to the orders list makes it reload, so row 0 then shows the finished
		// state.
		shadowOf(all).receiveResult(request, 101, null);
		waitUntil(() -> "订单状态：已成功".equals(text(all.orderListView.getChildAt(0), R.id.allorders_listview_item_state)));
		// The review written on the first item appears on product 1's comment list with its text
		// and the anonymous name.
		CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("pid", "1"));
		View review = row(comments.evaluateList, 0);
		assertEquals("好喝", text(review, R.id.evaluater_content));
		assertEquals("匿名用户", text(review, R.id.evaluater_valuator));
	}

	@Test
	public void anAddressIsAddedWithTheCityAndDistrictPickedAndAWrongPhoneRefused() throws Exception {
		login();
		DeliveryAddressManagement list = addresses(1);
		cities();
		list.findViewById(R.id.address_management_addnew).performClick();
		IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		NewDeliveryAddress form = open(NewDeliveryAddress.class, request.intent);
		// A new form starts on the first city and its first district; the spinner is filled only
		// after the form loads, hence the wait.
		waitUntil(() -> "黄浦区".equals(form.citySpinner.getSelectedItem()));
		assertEquals("上海", form.provinceSpinner.getSelectedItem());
		// Position 1 of the province spinner is the city whose district and saved city are checked
		// below.
		form.provinceSpinner.setSelection(1);
		waitUntil(() -> "上城区".equals(form.citySpinner.getSelectedItem()));

		form.consigneeName.setText("李四");
		form.consigneeTel.setText("12345");
		form.detailAddress.setText("西湖路8号");
		form.titleBar.rightButton.performClick();
		// A five-digit phone number is refused with a toast before anything is sent, and the form
		// stays open.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		form.consigneeTel.setText("13900000003");
		// Tapping the default image marks the new address as default, which the server stores as
		// isdefault "1".
		form.defaultImage.performClick();
		form.titleBar.rightButton.performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals(101, shadowOf(form).getResultCode());
		JSONObject added = list("users/addr/list").getJSONObject(1);
		// All the saved fields are joined into one string, so a single assertion checks city,
		// district, street, phone and default flag.
		assertEquals("杭州上城区西湖路8号13900000003 1", added.getString("city") + added.getString("dist")
				+ added.getString("address") + added.getString("mobile") + " " + added.getString("isdefault"));

		// Returning 101 to the list makes it reload, and the new address shows as row 1.
		shadowOf(list).receiveResult(request.intent, 101, null);
		waitUntil(() -> list.addressList.getCount() == 2);
		assertEquals("杭州上城区", text(row(list.addressList, 1), R.id.delivery_address_item_address));
	}

	@Test
	public void anAddressIsEditedFromItsMenu() throws Exception {
		login();
		DeliveryAddressManagement list = addresses(1);
		cities();
		addressMenu(list, 0, R.id.address_suspend_edit);
		IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		ReviseDeliveryAddress form = open(ReviseDeliveryAddress.class, request.intent);
		// The edit form preselects the stored city and district, and fills the fields from the
		// address.
		waitUntil(() -> "浦东新区".equals(form.districtSpinner.getSelectedItem()));
		assertEquals("上海", form.citySpinner.getSelectedItem());
		assertEquals("张三", form.consigneeNameField.getText().toString());

		form.consigneeNameField.setText("王五");
		form.districtSpinner.setSelection(0);
		form.findViewById(R.id.title_bar).findViewById(R.id.right_button).performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals(101, shadowOf(form).getResultCode());
		JSONObject edited = list("users/addr/list").getJSONObject(0);
		// Position 0 of the district spinner is stored as the district here. The address stays the
		// default after editing.
		assertEquals("王五黄浦区1", edited.getString("linkman") + edited.getString("dist") + edited.getString("isdefault"));
		shadowOf(list).receiveResult(request.intent, 101, null);
		waitUntil(() -> "王五".equals(text(list.addressList.getChildAt(0), R.id.delivery_address_item_name)));
	}

	@Test
	public void anotherAddressIsMadeTheDefaultAndTheFirstDeleted() throws Exception {
		login();
		// The "0" adds a second address that is not the default, so only row 0 shows the select
		// marker.
		call(h -> ApiClient.addAddress("西湖路8号", "", "0", "", "杭州", "上城区", "李四", "13900000003", h));
		DeliveryAddressManagement list = addresses(2);
		assertEquals(View.VISIBLE, row(list.addressList, 0).findViewById(R.id.delivery_address_select).getVisibility());
		assertEquals(View.GONE, list.addressList.getChildAt(1).findViewById(R.id.delivery_address_select).getVisibility());

		// Making row 1 the default updates the server first; the list then moves the marker from
		// row 0 to row 1.
		addressMenu(list, 1, R.id.address_suspend_default);
		waitUntil(() -> "1".equals(list("users/addr/list").getJSONObject(1).getString("isdefault")));
		waitUntil(() -> list.addressList.getChildAt(1).findViewById(R.id.delivery_address_select).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.addressList.getChildAt(0).findViewById(R.id.delivery_address_select).getVisibility());

		// Deleting row 0, the former default, leaves only the second address on screen and on the
		// server.
		addressMenu(list, 0, R.id.address_suspend_delete);
		waitUntil(() -> list.addressList.getCount() == 1);
		assertEquals("李四", text(row(list.addressList, 0), R.id.delivery_address_item_name));
		assertEquals(1, list("users/addr/list").length());
	}

	@Test
	public void anAddressIsPickedForAnOrderOrABid() throws Exception {
		login();
		// Type "s" opens the list for picking an order's address: a row tap finishes with result
		// 100 and the address's id, name, phone and full address.
		Intent intent = new Intent().putExtra("address_type", "s");
		DeliveryAddressManagement list = open(DeliveryAddressManagement.class, intent);
		list.addressList.performItemClick(row(list.addressList, 0), 0, 0);
		assertTrue(list.isFinishing());
		assertEquals(100, shadowOf(list).getResultCode());
		Intent picked = shadowOf(list).getResultIntent();
		assertEquals(list("users/addr/list").getJSONObject(0).getString("id"), picked.getStringExtra("cid"));
		assertEquals("张三 13800000002 上海浦东新区人民路1号", picked.getStringExtra("cname") + " "
				+ picked.getStringExtra("ctel") + " " + picked.getStringExtra("caddress"));

		// putExtra replaces the key on the same intent, so this screen gets type "c". Its result
		// intent names the bid screen and carries the city, district and street separately.
		DeliveryAddressManagement forBid = open(DeliveryAddressManagement.class, intent.putExtra("address_type", "c"));
		forBid.addressList.performItemClick(row(forBid.addressList, 0), 0, 0);
		picked = shadowOf(forBid).getResultIntent();
		assertEquals(CallBidActivity.class.getName(), picked.getComponent().getClassName());
		assertEquals("上海 浦东新区 人民路1号", picked.getStringExtra("ccity") + " " + picked.getStringExtra("cdist") + " "
				+ picked.getStringExtra("address"));
	}

	@Test
	public void favouriteProductsAndShopsAreListedOpenedAndRemoved() throws Exception {
		login();
		call(h -> ApiClient.collectProduct("1", h));
		call(h -> ApiClient.collectProduct("2", h));
		call(h -> ApiClient.collectShop("203", h));
		Intent tab = tile(R.id.personal_merchandise_collects);
		// The favourites tile adds a which_collect extra to the intent it starts.
		assertTrue(tab.hasExtra("which_collect"));
		CollectActivity favourites = open(CollectActivity.class, tab);
		ListView products = (ListView) favourites.favoriteGoodsFragment.getView().findViewById(R.id.collect_list_listview);
		products.performItemClick(row(products, 1), 1, 0);
		IntentForResult product = shadowOf(favourites).getNextStartedActivityForResult();
		assertEquals(ProductsDetailActivity.class.getName(), product.intent.getComponent().getClassName());
		// A product is opened for a result with request code 1.
		assertEquals(1, product.requestCode);

		// Tapping the collect icon of row 0 removes that favourite on the server. The list shows
		// one row after the title bar's right button is pressed.
		products.getChildAt(0).findViewById(R.id.productcollect_list_item_collect).performClick();
		waitUntil(() -> list("users/fav/products").length() == 1);
		favourites.findViewById(R.id.title_bar).findViewById(R.id.right_button).performClick();
		waitUntil(() -> products.getCount() == 1);

		((RadioButton) favourites.findViewById(R.id.tabBtn2)).setChecked(true);
		// Checking the second tab moves the view pager to page 1, the shops page.
		assertEquals(1, favourites.viewPager.getCurrentItem());
		ListView shops = (ListView) favourites.favoriteShopFragment.getView().findViewById(R.id.collect_list_listview);
		shops.performItemClick(row(shops, 0), 0, 0);
		Intent shop = shadowOf(favourites).getNextStartedActivityForResult().intent;
		assertEquals("203", shop.getStringExtra("id"));
		shops.getChildAt(0).findViewById(R.id.search_item_collect).performClick();
		// Removing the only favourite shop, then reloading, leaves the shops list empty with its
		// empty layout shown.
		waitUntil(() -> list("users/fav/shops").length() == 0);
		favourites.findViewById(R.id.title_bar).findViewById(R.id.right_button).performClick();
		waitUntil(() -> favourites.favoriteShopFragment.emptyLayout.isShown());
		assertEquals(0, shops.getCount());
	}

	@Test
	public void aListThatFailedToLoadIsLoadedAgainFromItsErrorView() throws Exception {
		login();
		order("1", "1");
		call(h -> ApiClient.collectProduct("1", h));
		// All four intents are captured while the server is still reachable, because tile() loads
		// the main screen.
		Intent[] tiles = { tile(R.id.personal_all_orders), tile(R.id.personalcenter_non_delivery),
				tile(R.id.personal_address_manages), tile(R.id.personal_merchandise_collects) };
		String up = System.getProperty("sswine.server");
		// Points the client at port 1 on the loopback address, so every list's first load fails to
		// connect and shows its error view.
		System.setProperty("sswine.server", "http://127.0.0.1:1/");
		AllordersFragment all = open(AllordersFragment.class, tiles[0]);
		NonDeliveryOrderFragment waiting = open(NonDeliveryOrderFragment.class, tiles[1]);
		DeliveryAddressManagement addresses = open(DeliveryAddressManagement.class, tiles[2]);
		CollectActivity favourites = open(CollectActivity.class, tiles[3]);
		View[] errors = { all.netErrorLayout, waiting.errorLayout, addresses.netErrorLayout,
				favourites.favoriteGoodsFragment.errorLayout };
		waitUntil(() -> errors[0].isShown() && errors[1].isShown() && errors[2].isShown() && errors[3].isShown());
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());

		// The original address is restored before the error views are tapped, so each tap reloads
		// the list from the working server.
		System.setProperty("sswine.server", up);
		for (View error : errors) {
			error.performClick();
		}
		// Every error view is hidden again and each list holds the one order, address or favourite
		// seeded at the start.
		waitUntil(() -> !errors[0].isShown() && !errors[1].isShown() && !errors[2].isShown() && !errors[3].isShown());
		assertEquals(1, all.orderListView.getCount());
		assertEquals(1, waiting.listView.getCount());
		assertEquals(1, addresses.addressList.getCount());
		assertEquals(1, ((ListView) favourites.favoriteGoodsFragment.getView().findViewById(R.id.collect_list_listview)).getCount());
	}

	@Test
	public void aReviewWithAScoreLeftAtZeroIsNotSentAndAClearedCommentIsSentEmpty() throws Exception {
		login();
		String[] o = order("1", "1");
		call(h -> ApiClient.receiveOrder(o[1], h));
		// Opened directly with the extras the orders lists pass: the order id, the order number
		// and the caller's name.
		EvaluateActivity evaluate = open(EvaluateActivity.class, new Intent().putExtra("id", o[0])
				.putExtra("order_num", o[1]).putExtra("from", "NonOrder"));
		row(evaluate.evaluateList, 0);
		((SeekBar) evaluate.findViewById(R.id.seek_bar1)).setProgress(4);
		((SeekBar) evaluate.findViewById(R.id.seek_bar2)).setProgress(3);
		// A progress of 4 shows as 80%, so each step is 20%.
		assertEquals("80%", text(evaluate, R.id.percent1));
		evaluate.findViewById(R.id.evaluate_submitbtn).performClick();
		// The third score is still zero, so submitting only shows a toast: no review request
		// reaches the server and the order stays at "2".
		assertEquals("您的评价还没有完成哦！", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest(Routes.ORDER_REVIEW));
		assertEquals("2", status(o[1]));

		EditText comment = (EditText) evaluate.evaluateList.getChildAt(0).findViewById(R.id.evaluate_item_edittext);
		comment.setText("好喝");
		// Typing and then clearing the text leaves the comment empty, so the empty text is what
		// gets sent.
		comment.setText("");
		((SeekBar) evaluate.findViewById(R.id.seek_bar3)).setProgress(5);
		evaluate.findViewById(R.id.evaluate_submitbtn).performClick();
		waitUntil(() -> evaluate.isFinishing());
		// With the third score set, the review is sent. The cleared comment goes out as "1|", with
		// nothing after the separator.
		assertEquals("1|", server.lastRequest(Routes.ORDER_REVIEW).get("comment"));
	}
}
