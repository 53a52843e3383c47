/*
 * Checks the cart and checkout by driving the real screens against the server's replacement.
 * Products go in through product pages as a guest, where they are kept in ShopDatabase, or
 * straight into the server cart for a signed-in user. The cart tab or the stand-alone cart then
 * shows them, and ordering leads through the order screen and payment to a success or failure
 * screen. Each next screen is built from the intent its predecessor recorded, through start or
 * waitForStart, and outcomes are read back from the server with list and serverCart.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.a.a.b_2;
import com.dallelin.cart.ShopDatabase;
import com.dallelin.consumer.model.ProductDetail;
import com.dallelin.consumer.utils.ApiClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart and checkout: the cart tab, the stand-alone cart, order submission and payment. */
public class CartCheckoutTest extends AppTestBase {
	/** The city of the default address that submitOrder gives winelover. */
	private String addressCity = "上海";

	@Before
	public void resetCheckout() {
		// The channel is a static that the base setup does not reset, so every test starts from
		// this value whatever an earlier test chose.
		SSWineApplication.payChannel = "支付宝支付";
	}

	// ---- jobs

	@Test
	public void guestCartIsUploadedAfterLogin() throws Exception {
		addOnProductPage("1");
		addOnProductPage("2");
		ActivityController<SSWineActivity> main = mainAtCart();
		ShopcartFragment cart = cartTab(main);
		// The two products land in two groups of the guest's local cart.
		assertEquals(2, cart.adapter.getGroupCount());

		logInOnServer("winelover", "123456");
		// Resuming the main screen after login is expected to upload the local cart. The wait
		// needs the local items gone and both groups still shown.
		main.pause().resume();
		waitUntil(() -> ShopDatabase.loadCartItems(main.get()).isEmpty() && cart.adapter.getGroupCount() == 2);
		// The test does not rely on the order in which the server lists the uploaded pairs, so the
		// pairs are sorted first.
		assertEquals("1=1,2=1", sorted(serverCart()));
	}

	@Test
	public void selectingARowShowsItsTotal() throws Exception {
		ShopcartFragment cart = loggedInCart("1", "2", "4", "1");
		// Row 0/1 is product 4 × 1 (the delete test shows that row 0/0 is product 1), so it totals
		// 659.00. Select all adds the other row's 2457.00 − 659.00 = 1798.00.
		tap(cart.orderList, 0, 1);
		assertEquals("¥ 659.00", cart.totalPriceText.getText().toString());
		cart.getView().findViewById(R.id.select_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("¥ 2457.00", cart.totalPriceText.getText().toString());
	}

	@Test
	public void changingAQuantityUpdatesTheServerCartUpToTheStock() throws Exception {
		ShopcartFragment cart = loggedInCart("17", "7");
		// The dialog edits product 17 × 7. One add makes 8 at ￥2632.00 (2632 / 8 = 329.00 each). A
		// second add is refused as out of stock, so 8 is the ceiling.
		row(cart.orderList, 0, 0).findViewById(R.id.num).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.cartedit_add).performClick();
		assertEquals("￥2632.00", ((TextView) dialog.findViewById(R.id.cartedit_price)).getText().toString());
		dialog.findViewById(R.id.cartedit_add).performClick();
		assertEquals("超出库存", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.cartedit_btn1).performClick();
		// Waiting for the success toast keeps the server read after the update.
		waitUntil(() -> "商品数量修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("17=8", serverCart());
	}

	@Test
	public void shopSubtotalShowsItsGoodsBelowTheFreeDeliveryAmount() throws Exception {
		// 酒香小铺: fare 10, free delivery from 199; 长城干红 79 ×2 and 皮尔森啤酒 18 ×2
		ShopcartFragment cart = loggedInCart("12", "2", "21", "2");
		// 79 × 2 + 18 × 2 = 194.00, so the shown subtotal holds the goods only, with no fare added
		// below 199.
		assertEquals("¥ 194.00", text(row(cart.orderList, 0, 1), R.id.total_price));
		row(cart.orderList, 0, 1).findViewById(R.id.num).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Row 0/1 is product 21. One cut takes it to 1, and the subtotal becomes 158 + 18 =
		// 176.00.
		dialog.findViewById(R.id.cartedit_cut).performClick();
		dialog.findViewById(R.id.cartedit_btn1).performClick();
		waitUntil(() -> "12=2,21=1".equals(serverCart()));
		waitUntil(() -> text(row(cart.orderList, 0, 1), R.id.total_price).equals("¥ 176.00"));
	}

	@Test
	public void deletingARowRemovesItFromTheServerCart() throws Exception {
		ShopcartFragment cart = loggedInCart("1", "2", "4", "1");
		// Row 0/0 is product 1. The server is read only once the success layout shows, and the
		// list needs its own wait to drop the row.
		tap(cart.orderList, 0, 0);
		cart.getView().findViewById(R.id.delete).performClick();
		waitUntil(() -> cart.deleteSuccessLayout.getVisibility() == View.VISIBLE);
		assertEquals("4=1", serverCart());
		waitUntil(() -> cart.adapter.getChildrenCount(0) == 1);
	}

	@Test
	public void movingARowToFavouritesKeepsItInTheCart() throws Exception {
		ShopcartFragment cart = loggedInCart("1", "2", "4", "1");
		tap(cart.orderList, 0, 0);
		cart.getView().findViewById(R.id.collect).performClick();
		waitUntil(() -> cart.collectionSuccessLayout.getVisibility() == View.VISIBLE);
		JSONArray favourites = list("users/fav/products");
		assertEquals(1, favourites.length());
		// Only the moved product is in the favourites, and the cart stays 1=2,4=1.
		assertEquals("1", favourites.getJSONObject(0).getString("id"));
		assertEquals("1=2,4=1", serverCart());
	}

	@Test
	public void orderWithCashOnDeliveryIsListedAndLeavesTheCart() throws Exception {
		SubmitOrderActivity submit = submitOrder();
		submit.findViewById(R.id.submit_order_methods).performClick();
		PayMethodActivity pay = start(submit, PayMethodActivity.class);
		pay.findViewById(R.id.codBtn).performClick();
		pay.findViewById(R.id.paymethod_btn).performClick();
		// Robolectric does not pass results between screens built by hand. The recorded request is
		// therefore fed back to the order screen with code 102 and no data, after which the screen
		// shows cash on delivery.
		shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent, 102, null);
		assertEquals("货到付款", submit.paymentModeText.getText().toString());
		((TextView) orderRow(submit).findViewById(R.id.submit_item_leaves)).setText("周末送");

		submit.findViewById(R.id.submit_order_exit).performClick();
		SuccessfulOrderFragmentActivity success = waitForStart(submit, SuccessfulOrderFragmentActivity.class);
		JSONObject order = list("users/order/list").getJSONObject(0);
		assertEquals(order.getString("order_num"), text(success, R.id.order_number));
		assertEquals("¥659.00", text(success, R.id.order_money));
		// The leaves text typed into the row reaches the create request followed by '|'.
		assertEquals("周末送|", server.lastRequest("users/order/create").get("leaves"));
		assertEquals("", serverCart());
		success.findViewById(R.id.check_order).performClick();
		// The next screen gets the order's server id, not its order number.
		assertEquals(order.getString("id"), shadowOf(success).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void unpaidAlipayOrderIsClosedWhenGivenUp() throws Exception {
		PaymentFiledFragmentActivity failed = unpaidOrder();
		// Giving up finishes both the failure screen and the order screen held in
		// SubmitOrderActivity.instance. The order's status becomes "-1" and the cart stays empty.
		failed.findViewById(R.id.product_abandonment).performClick();
		waitUntil(() -> failed.isFinishing());
		assertTrue(SubmitOrderActivity.instance.isFinishing());
		assertEquals("-1", list("users/order/list").getJSONObject(0).getString("status"));
		assertEquals("", serverCart());
	}

	@Test
	public void unpaidAlipayOrderGoesBackToTheCart() throws Exception {
		PaymentFiledFragmentActivity failed = unpaidOrder();
		// Putting the order back restores 4=1 on the server, and the stand-alone cart then shows
		// one group.
		failed.findViewById(R.id.put_into_shopcar).performClick();
		waitUntil(() -> failed.isFinishing());
		assertEquals("4=1", serverCart());
		ShopcartActivity cart = start(failed, ShopcartActivity.class);
		waitUntil(() -> cart.cartAdapter.getGroupCount() == 1);
	}

	@Test
	public void paidAlipayOrderShowsTheSuccessScreen() throws Exception {
		// Set before submitting, so that the payment step reports paid.
		b_2.setPaid(true);
		SubmitOrderActivity submit = submitOrder();
		submit.findViewById(R.id.submit_order_exit).performClick();
		SuccessfulOrderFragmentActivity success = waitForStart(submit, SuccessfulOrderFragmentActivity.class);
		assertEquals(list("users/order/list").getJSONObject(0).getString("order_num"), text(success, R.id.order_number));
		success.findViewById(R.id.keep_shopping).performClick();
		Intent main = shadowOf(success).getNextStartedActivity();
		assertEquals(SSWineActivity.class.getName(), main.getComponent().getClassName());
		// Keep shopping returns to the main screen at tab index 0.
		assertEquals(0, main.getIntExtra("index", -1));
	}

	@Test
	public void orderingWithNothingSelectedIsRefused() throws Exception {
		ShopcartFragment cart = loggedInCart("4", "1");
		// No row was tapped, so nothing is selected: a toast appears and no screen starts.
		cart.getView().findViewById(R.id.order).performClick();
		assertEquals("您还未选择商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart.getActivity()).getNextStartedActivity());
	}

	// ---- rules and branches

	@Test
	public void orderingNeedsALoginAndABoundPhone() throws Exception {
		addOnProductPage("4");
		ShopcartFragment guest = cartTab(mainAtCart());
		guest.getView().findViewById(R.id.order).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// After login the local item is uploaded. Ordering then opens the bind screen with an
		// empty bindphone extra.
		logInOnServer("newbie", "abc123");
		ShopcartFragment cart = cartTab(mainAtCart());
		waitUntil(() -> cart.adapter.getGroupCount() == 1 && ShopDatabase.loadCartItems(cart.getActivity()).isEmpty());
		tap(cart.orderList, 0, 0);
		cart.getView().findViewById(R.id.order).performClick();
		// The start can come later than the click, so the test waits for it.
		Intent bind = waitForIntent(cart.getActivity());
		assertEquals(BindMobilephone.class.getName(), bind.getComponent().getClassName());
		assertEquals("", bind.getStringExtra("bindphone"));
	}

	@Test
	public void standAloneCartUploadsTheGuestCartAfterTheLoginItAskedFor() throws Exception {
		addOnProductPage("4");
		ShopcartActivity cart = Robolectric.buildActivity(ShopcartActivity.class).setup().get();
		assertEquals(1, cart.cartAdapter.getGroupCount());
		cart.findViewById(R.id.order).performClick();
		// The stand-alone cart asks for login for a result, so the request is read from the
		// for-result queue.
		Intent login = shadowOf(cart).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		logInOnServer("winelover", "123456");
		// Code 200 with an empty intent is handed back by hand. The test then waits for the local
		// cart to empty and for cartLoader, created later, to hold one item.
		shadowOf(cart).receiveResult(login, 200, new Intent());
		waitUntil(() -> ShopDatabase.loadCartItems(cart).isEmpty() && cart.cartLoader != null
				&& cart.cartLoader.items.size() == 1);
		assertEquals("4=1", serverCart());
	}

	@Test
	public void anOrderAcrossCitiesIsRefused() throws Exception {
		// Set before submitOrder, which gives the default address this city. Submitting then ends
		// in a dialog about the cities, and the cart keeps 4=1.
		addressCity = "北京";
		SubmitOrderActivity submit = submitOrder();
		submit.findViewById(R.id.submit_order_exit).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("不在同一城市"));
		assertEquals("4=1", serverCart());
	}

	@Test
	public void guestEditsStayInTheLocalCart() throws Exception {
		addOnProductPage("4");
		addOnProductPage("13");
		ShopcartFragment cart = cartTab(mainAtCart());
		// As a guest, edits touch only ShopDatabase. Product 4 goes from 1 to 2, and product 13,
		// alone in group 1, is deleted. The fields are read back as strings.
		row(cart.orderList, 0, 0).findViewById(R.id.num).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.cartedit_add).performClick();
		dialog.findViewById(R.id.cartedit_btn1).performClick();
		tap(cart.orderList, 1, 0);
		cart.getView().findViewById(R.id.delete).performClick();
		List items = ShopDatabase.loadCartItems(cart.getActivity());
		assertEquals(1, items.size());
		assertEquals("4", ((android.content.ContentValues) items.get(0)).get("pid"));
		assertEquals("2", ((android.content.ContentValues) items.get(0)).get("num"));
	}

	@Test
	public void pickupDropsTheFareFromTheScreenAndTheOrder() throws Exception {
		SubmitOrderActivity submit = submitOrder("12", "1");
		// Product 12 × 1 shows 89.00 with its fare.
		assertEquals("¥ 89.00", text(orderRow(submit), R.id.submit_item_total));
		assertEquals("¥89.00", submit.realCostText.getText().toString());
		submit.findViewById(R.id.submit_order_delivery).performClick();
		// Item 1 of the delivery dialog chooses pickup. The cost drops by 10 to 79, shown with one
		// decimal, and the created order totals 79.00.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertEquals("到店自取", submit.deliveryModeText.getText().toString());
		assertEquals("¥79.0", submit.realCostText.getText().toString());

		submit.findViewById(R.id.submit_order_exit).performClick();
		waitForStart(submit, PaymentFiledFragmentActivity.class);
		assertEquals("79.00", list("users/order/list").getJSONObject(0).getString("total_price"));
	}

	@Test
	public void aPickedAddressIsTheOrdersConsignee() throws Exception {
		SubmitOrderActivity submit = submitOrder();
		// A second address, not the default, is added after the order screen already shows 张三.
		addAddress("李四", "上海", "0");
		submit.findViewById(R.id.submit_order_consignee).performClick();
		// Peeked, not taken, so that start below can still consume the same recorded start.
		Intent pick = shadowOf(submit).peekNextStartedActivityForResult().intent;
		DeliveryAddressManagement addresses = start(submit, DeliveryAddressManagement.class);
		// addressLoader is static. Both addresses must be loaded before item 1 is clicked.
		waitUntil(() -> DeliveryAddressManagement.addressLoader.items.size() == 2);
		((android.widget.ListView) addresses.findViewById(R.id.address_management_listView)).performItemClick(null, 1, 1);
		// The picked address reaches the order screen only through this result, handed back by
		// hand.
		shadowOf(submit).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("李四", submit.consigneeNameText.getText().toString());

		submit.findViewById(R.id.submit_order_exit).performClick();
		waitForStart(submit, PaymentFiledFragmentActivity.class);
		// The create request must carry the id of the server's second address, the one clicked as
		// item 1.
		assertEquals(list("users/addr/list").getJSONObject(1).getString("id"), server.lastRequest("users/order/create").get("addrid"));
	}

	/** Product 8's shop delivers free, whatever the amount. */
	@Test
	public void buyingFromTheProductPageOrdersThatProduct() throws Exception {
		ProductsDetailActivity page = productPageWithAnAddress();
		page.findViewById(R.id.basic_information_buy).performClick();
		SubmitOrderActivity submit = waitForStart(page, SubmitOrderActivity.class);
		waitUntil(() -> submit.consigneeNameText.getText().toString().equals("张三"));
		// Buying skips the cart, and ¥158.0 is the goods alone.
		assertEquals("¥158.0", submit.realCostText.getText().toString());
		submit.findViewById(R.id.submit_order_exit).performClick();
		waitForStart(submit, PaymentFiledFragmentActivity.class);
		JSONObject order = list("users/order/list").getJSONObject(0);
		assertEquals("8", order.getJSONArray("products").getJSONObject(0).getString("id"));
		assertEquals("158.00", order.getString("total_price"));
	}

	@Test
	public void buyingFromAShopWithNoFreeDeliveryAmountKeepsItsFare() throws Exception {
		ProductsDetailActivity page = productPageWithAnAddress();
		// a shop with no free-delivery amount sends it empty
		ProductDetail product = (ProductDetail) page.loader.details.get(0);
		// Changes the loaded detail in place before buying, so the order adds a fare of 8: 158 + 8
		// = 166.
		product.freight = "8";
		product.freeFreight = "";
		page.findViewById(R.id.basic_information_buy).performClick();
		SubmitOrderActivity submit = waitForStart(page, SubmitOrderActivity.class);
		assertEquals("¥166.0", submit.realCostText.getText().toString());
		ListView rows = (ListView) submit.findViewById(R.id.submit_order_listview);
		// getView without a recycled view builds the first row fresh, so the check does not depend
		// on the list's layout.
		assertEquals("¥ 166.00", text(rows.getAdapter().getView(0, null, rows), R.id.submit_item_total));
	}

	@Test
	public void payingAgainAfterAFailureCanSucceed() throws Exception {
		PaymentFiledFragmentActivity failed = unpaidOrder();
		// With payment now reported as paid, repaying from the failure screen reaches the success
		// screen.
		b_2.setPaid(true);
		failed.findViewById(R.id.back_repay).performClick();
		SuccessfulOrderFragmentActivity success = start(failed, SuccessfulOrderFragmentActivity.class);
		assertEquals(list("users/order/list").getJSONObject(0).getString("order_num"), text(success, R.id.order_number));
	}

	// ---- helpers

	/** Signs winelover in with 张三's address in Shanghai and opens product 8's page once it has loaded. */
	private ProductsDetailActivity productPageWithAnAddress() throws Exception {
		logInOnServer("winelover", "123456");
		addAddress("张三", "上海", "1");
		ProductsDetailActivity page = Robolectric.buildActivity(ProductsDetailActivity.class,
				new Intent().putExtra("id", "8")).setup().get();
		// The page's loader must hold the details before the page is returned.
		waitUntil(() -> page.loader.details.size() > 0);
		return page;
	}

	/** A guest puts one of this product into the cart from its page. */
	private static void addOnProductPage(String id) throws Exception {
		ProductsDetailActivity page = Robolectric.buildActivity(ProductsDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// The add button is clicked only after the page's loader holds the product details.
		waitUntil(() -> page.loader.details.size() > 0);
		page.findViewById(R.id.put_into_shopcart).performClick();
		assertEquals("已成功加入购物车！", ShadowToast.getTextOfLatestToast());
	}

	/** Puts each product id / count pair in the server cart, one after the other. */
	private void addToServerCart(String... idsAndNums) throws Exception {
		// Each call waits for its reply before the next pair is sent, so the server receives the
		// pairs in the given order; an odd count fails on the missing count.
		for (int i = 0; i < idsAndNums.length; i += 2) {
			String id = idsAndNums[i];
			String num = idsAndNums[i + 1];
			call(h -> ApiClient.addToCart(id, num, h));
		}
	}

	private void addAddress(String linkman, String city, String isDefault) throws Exception {
		// Everything except the linkman, city and default flag is fixed; isDefault is "1" or "0".
		call(h -> ApiClient.addAddress("人民路1号", "200001", isDefault, "", city, "黄浦区", linkman, "13800000001", h));
	}

	private ActivityController<SSWineActivity> mainAtCart() {
		ActivityController<SSWineActivity> main = Robolectric.buildActivity(SSWineActivity.class,
				new Intent().putExtra("index", 2)).setup();
		return main;
	}

	private static ShopcartFragment cartTab(ActivityController<SSWineActivity> main) {
		return (ShopcartFragment) main.get().fragments.get(2);
	}

	/** winelover's cart tab once it shows the server cart filled with the pairs. */
	private ShopcartFragment loggedInCart(String... idsAndNums) throws Exception {
		logInOnServer("winelover", "123456");
		addToServerCart(idsAndNums);
		ShopcartFragment cart = cartTab(mainAtCart());
		// Returns once at least one group shows, so the server cart has loaded.
		waitUntil(() -> cart.adapter.getGroupCount() > 0);
		return cart;
	}

	/** The server cart as "id=num" pairs in its order. */
	private static String serverCart() throws Exception {
		StringBuilder s = new StringBuilder();
		JSONArray shops = list("users/carts/list");
		// Walks shops and then their products, joining id=num with commas. One shop holding 1 × 2
		// and 4 × 1 gives "1=2,4=1", and an empty cart gives "".
		for (int i = 0; i < shops.length(); i++) {
			JSONArray products = shops.getJSONObject(i).getJSONArray("products");
			for (int j = 0; j < products.length(); j++) {
				s.append(s.length() > 0 ? "," : "").append(products.getJSONObject(j).getString("id")).append('=')
						.append(products.getJSONObject(j).getString("num"));
			}
		}
		return s.toString();
	}

	private static String sorted(String pairs) {
		// Sorts the pairs as strings: "2=1,1=1" gives "1=1,2=1", but "10=1" would come before
		// "2=1".
		String[] each = pairs.split(",");
		java.util.Arrays.sort(each);
		return String.join(",", each);
	}

	private static View row(ExpandableListView list, int group, int child) {
		// Measures and lays the list out at 480 × 4000 px so that the adapter creates row views.
		// Rows are told apart by the group and child indexes tagged under check_box and name, and
		// a row past 4000 px is never created, so it ends in the AssertionError.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (Integer.valueOf(group).equals(v.getTag(R.id.check_box)) && Integer.valueOf(child).equals(v.getTag(R.id.name))) {
				return v;
			}
		}
		throw new AssertionError("no row " + group + "/" + child);
	}

	private static void tap(ExpandableListView list, int group, int child) {
		View row = row(list, group, child);
		// The flat position comes from the row view, so group headers are counted. The idle runs
		// what the click posted.
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** winelover, with a default address, orders the pair (product 4 by default) from the cart tab: the order screen. */
	private SubmitOrderActivity submitOrder(String... idAndNum) throws Exception {
		// With no arguments the cart holds product 4 × 1. The address is added after the cart
		// loads, and the order screen is returned only once it shows 张三.
		ShopcartFragment cart = loggedInCart(idAndNum.length > 0 ? idAndNum : new String[] { "4", "1" });
		addAddress("张三", addressCity, "1");
		tap(cart.orderList, 0, 0);
		cart.getView().findViewById(R.id.order).performClick();
		SubmitOrderActivity submit = waitForStart(cart.getActivity(), SubmitOrderActivity.class);
		waitUntil(() -> submit.consigneeNameText.getText().toString().equals("张三"));
		return submit;
	}

	private PaymentFiledFragmentActivity unpaidOrder() throws Exception {
		// The base setup leaves payment unpaid, so submitting leads to the failure screen.
		SubmitOrderActivity submit = submitOrder();
		submit.findViewById(R.id.submit_order_exit).performClick();
		return waitForStart(submit, PaymentFiledFragmentActivity.class);
	}

	/** Builds the activity that from started last, after checking its class. */
	private static <T extends Activity> T start(Activity from, Class<T> type) {
		// Takes the start off the queue, so each start is built only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T waitForStart(Activity from, Class<T> type) throws Exception {
		// Peeks, leaving the start queued for start to take.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return start(from, type);
	}

	private static Intent waitForIntent(Activity from) throws Exception {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	private static View orderRow(SubmitOrderActivity submit) {
		// The first row that the order list has laid out; a one-product order has only this row.
		return ((android.widget.ListView) submit.findViewById(R.id.submit_order_listview)).getChildAt(0);
	}
}
