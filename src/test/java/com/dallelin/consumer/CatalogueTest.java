/*
 * Drives the catalogue screens under Robolectric against the test `server` from `AppTestBase`.
 * Each test builds an activity from an Intent whose "id", "name" and "city" extras choose what it
 * shows, clicks views by resource id, and checks loaded data only inside `waitUntil`. `openList`
 * and `openProduct` are the shared entry points: each returns only once a list has rows or a
 * product page shows a name, so later clicks act on loaded content. A screen reached by a click is
 * checked through the Intent the shadow recorded. Some flows then build the next screen from that
 * same Intent, as the shop picker and review screens are. Cart checks compare the local
 * `ShopDatabase` with the server's cart list.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallelin.cart.ShopDatabase;
import com.dallelin.consumer.model.MerchantProduct;
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.model.Review;
import com.dallelin.consumer.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Catalogue: a category's product list, the product page, its reviews and its other shops. */
public class CatalogueTest extends AppTestBase {

	@Test
	public void listsCategoryAndLoadsNextPage() throws Exception {
		final ProductsListActivity list = openList("1", "白酒");
		// Category 1 starts with ten rows. After `add_msg` is clicked the list holds 11 rows, not
		// 1, so the next page was added to the rows already shown.
		assertEquals(10, list.productList.size());
		list.findViewById(R.id.add_msg).performClick();
		waitUntil(() -> list.productList.size() == 11);
	}

	@Test
	public void priceFilterKeepsOnlyProductsInRange() throws Exception {
		final ProductsListActivity list = openList("1", "白酒");
		LinearLayout bar = (LinearLayout) list.findViewById(R.id.chose_bar);
		// The third child of the filter bar opens `popupWindow`. Its list's item at position 1 is
		// then chosen.
		bar.getChildAt(2).performClick();
		ListView options = (ListView) list.popupWindow.contentView.findViewById(R.id.list);
		options.performItemClick(null, 1, 1);
		// Two rows remain, and every `priceNow` must parse below 100. A price that is not a number
		// would fail here with `NumberFormatException`.
		waitUntil(() -> list.productList.size() == 2);
		for (ProductSummary p : list.productList) {
			assertTrue(p.name, Float.parseFloat(p.priceNow) < 100);
		}
	}

	@Test
	public void rowOpensProduct() throws Exception {
		ProductsListActivity list = openList("1", "白酒");
		ListView rows = (ListView) list.findViewById(R.id.merch_listview);
		// Clicking row 0 must start the product page with that row's `itemId` as the "id" extra.
		rows.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(list.productList.get(0).itemId, next.getStringExtra("id"));
	}

	@Test
	public void homeOtherButtonListsYellowWineByProvince() throws Exception {
		SSWineActivity main = Robolectric.buildActivity(SSWineActivity.class).setup().get();
		main.findViewById(R.id.other).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The home screen's "other" button asks for category "5".
		assertEquals("5", intent.getStringExtra("id"));
		// The list is built from the very Intent the home screen started, so it gets the same
		// extras the app would pass.
		final ProductsListActivity list = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
		waitUntil(() -> list.productList.size() == 4);
		Button province = (Button) ((LinearLayout) list.findViewById(R.id.chose_bar)).getChildAt(0);
		// The first filter button is the province filter. Choosing its second entry narrows the
		// four rows to one.
		assertEquals("省份", province.getText().toString());
		province.performClick();
		((ListView) list.popupWindow.contentView.findViewById(R.id.list)).performItemClick(null, 1, 1);
		waitUntil(() -> list.productList.size() == 1);
		// The chosen province reaches the server as the "area" field of the list request.
		assertEquals("浙江", server.lastRequest("products/get/list").get("area"));
		assertEquals("绍兴花雕 十年陈 500ml", list.productList.get(0).name);
	}

	@Test
	public void listRetriesAfterNetworkError() throws Exception {
		// Nothing listens on loopback port 1, so the first load fails and the `neterror` view must
		// appear.
		System.setProperty("sswine.server", "http://127.0.0.1:1/");
		Intent intent = new Intent().putExtra("id", "3").putExtra("name", "啤酒");
		final ProductsListActivity list = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
		final View error = list.findViewById(R.id.neterror);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		// The server address is restored before clicking the error view, so the retry reaches the
		// test server. A successful load must also hide the error view again.
		System.setProperty("sswine.server", server.url());
		error.performClick();
		waitUntil(() -> list.productList.size() == 4);
		assertEquals(View.GONE, error.getVisibility());
	}

	@Test
	public void guestAddsToLocalCart() throws Exception {
		// No user is logged in, so adding to the cart writes a row to the local `ShopDatabase`
		// keyed by product id.
		ProductsDetailActivity page = openProduct("1");
		page.findViewById(R.id.put_into_shopcart).performClick();
		List rows = ShopDatabase.loadCartItems(page);
		assertEquals(1, rows.size());
		assertEquals("1", ((ContentValues) rows.get(0)).getAsString("pid"));
		assertEquals("已成功加入购物车！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInAddsToServerCart() throws Exception {
		// When logged in, the cart lives on the server. The test reads it back with an empty form
		// list and expects the local table to stay empty.
		logInOnServer("winelover", "123456");
		ProductsDetailActivity page = openProduct("4");
		page.findViewById(R.id.put_into_shopcart).performClick();
		waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		String cart = ApiClient.postForm("users/carts/list", new ArrayList());
		assertTrue(cart, cart.contains("川府浓香"));
		assertEquals(0, ShopDatabase.loadCartItems(page).size());
	}

	@Test
	public void quantityStopsAtStock() throws Exception {
		// Product 17 allows at most eight units. Ten presses of the plus button in the quantity
		// dialog stop at 8 and raise the stock toast.
		ProductsDetailActivity page = openProduct("17");
		page.numEditView.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < 10; i++) {
			dialog.findViewById(R.id.cartedit_add).performClick();
		}
		assertEquals("8", ((TextView) dialog.findViewById(R.id.cartedit_tv)).getText().toString());
		assertEquals("超出库存", ShadowToast.getTextOfLatestToast());
		// Confirming the dialog copies its count into `numEditView` on the page.
		dialog.findViewById(R.id.cartedit_btn1).performClick();
		assertEquals("8", page.numEditView.getText().toString());
	}

	@Test
	public void buyNowLoggedOutAsksForLogin() throws Exception {
		ProductsDetailActivity page = openProduct("1");
		page.findViewById(R.id.basic_information_buy).performClick();
		// A guest who presses buy is sent to `LoginActivity` at once, with no request in between.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyNowChecksThePhoneBinding() throws Exception {
		logInOnServer("winelover", "123456");
		ProductsDetailActivity page = openProduct("1");
		page.findViewById(R.id.basic_information_buy).performClick();
		// `peekNextStartedActivity` waits without taking the Intent. `getNextStartedActivity` then
		// takes it, so the later check for the second user sees only its own Intent.
		waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent order = shadowOf(page).getNextStartedActivity();
		assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
		// With no quantity changed, the order screen gets "1" as the "num" extra.
		assertEquals("1", order.getStringExtra("num"));
		// The same button leads to `BindMobilephone` for "newbie". So the target depends on the
		// logged-in account, not on the product.
		logInOnServer("newbie", "abc123");
		page.findViewById(R.id.basic_information_buy).performClick();
		waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(BindMobilephone.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void outOfStockProductCannotBeAddedOrBought() throws Exception {
		ProductsDetailActivity page = openProduct("3");
		// Product 3 loads with both the add-to-cart and buy views set not clickable.
		assertFalse(page.findViewById(R.id.put_into_shopcart).isClickable());
		assertFalse(page.findViewById(R.id.basic_information_buy).isClickable());
	}

	@Test
	public void choosesAnotherShop() throws Exception {
		ProductsDetailActivity page = openProduct("1");
		page.findViewById(R.id.handle).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		final RecommendShopActivity shops = Robolectric.buildActivity(RecommendShopActivity.class, pick).setup().get();
		// The shop picker lists three merchants for product 1.
		waitUntil(() -> shops.shopLoader.merchants.size() == 3);
		ListView rows = (ListView) shops.findViewById(R.id.list);
		// Row 1 is built straight from the adapter so its rating text can be read without laying
		// out the list.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("好评率：95%", ((TextView) row.findViewById(R.id.percent)).getText().toString());
		rows.performItemClick(null, 1, 1);
		Intent result = shadowOf(shops).getResultIntent();
		// The picker's result code and Intent are handed back to the product page, as the
		// framework does when the picker closes.
		shadowOf(page).receiveResult(pick, shadowOf(shops).getResultCode(), result);
		final TextView shop = (TextView) page.findViewById(R.id.basic_information_merchantname);
		// The test waits until the merchant name leaves its first value, then expects the company
		// of the merchant that was picked.
		waitUntil(() -> !"酒香小铺".equals(shop.getText().toString()));
		assertEquals(((MerchantProduct) shops.shopLoader.merchants.get(1)).company, shop.getText().toString());
	}

	@Test
	public void readsAndFiltersReviews() throws Exception {
		ProductsDetailActivity page = openProduct("1");
		page.findViewById(R.id.comment_layout).performClick();
		final CommentActivity reviews = Robolectric.buildActivity(CommentActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// The review screen first loads one review, with rate "1".
		waitUntil(() -> reviews.evaluateLoader.reviews.size() == 1);
		assertEquals("1", ((Review) reviews.evaluateLoader.reviews.get(0)).rate);
		((RadioButton) reviews.findViewById(R.id.merch_evaluate_medium_comment)).setChecked(true);
		// Checking the medium-rating button reloads the reviews. Its first item then has rate "0",
		// and the adapter holds that single review.
		waitUntil(() -> "0".equals(((Review) reviews.evaluateLoader.reviews.get(0)).rate));
		assertEquals(1, reviews.evaluateList.getAdapter().getCount());
	}

	private ProductsListActivity openList(String id, String name) throws Exception {
		// Every list is opened for the city 上海, so server-side results are those of that city.
		Intent intent = new Intent().putExtra("id", id).putExtra("name", name).putExtra("city", "上海");
		final ProductsListActivity list = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
		// `openList` returns only once at least one row has arrived. Tests that expect an empty
		// list cannot use it.
		waitUntil(() -> list.productList.size() > 0);
		return list;
	}

	private ProductsDetailActivity openProduct(String id) throws Exception {
		final ProductsDetailActivity page = Robolectric.buildActivity(ProductsDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		final TextView name = (TextView) page.findViewById(R.id.basic_information_productname);
		// A non-empty product name is taken as the sign that the details have loaded and the
		// page's buttons hold their final state.
		waitUntil(() -> name.getText().length() > 0);
		return page;
	}
}
