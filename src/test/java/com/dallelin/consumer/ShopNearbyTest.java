/*
 * Drives the nearby-shops screen from a known location fix. It checks the list and map views, the
 * place-search popup, paging and relocation, then a shop's page with its filters, info and
 * favourite toggle. openNearby sets the fix, lets the main screen pick it up, and builds the
 * started ShopNearbyActivity. Helpers turn list rows into "name|value" strings so whole lists
 * compare in one assertion. Requests are checked through server.lastRequest, whose "point"
 * parameter puts longitude first. SearchFragment2's filter fields are static and outlive a test,
 * so they are reset before each one.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.Routes;

/** Nearby shops, their map and place search, and a shop's page with its filters and favourite. */
public class ShopNearbyTest extends AppTestBase {
	/**
	 * The first page of ten shops, nearest first, as seen from the People's Square fix used by
	 * openNearby.
	 */
	private static final List<String> NEAREST_TO_PEOPLES_SQUARE = Arrays.asList("酒香小铺", "外滩啤酒屋", "静安葡萄酒窖",
			"陆家嘴酒行", "徐汇名酒坊", "世博酒行", "大宁名酒汇", "龙华酒窖", "田林葡萄酒屋", "张江酒行");

	@Before
	public void resetState() {
		// Static fields keep their values between tests in the same JVM. Without this reset, a
		// filter chosen in one test would narrow the next test's products.
		SearchFragment2.wineType = "0";
		SearchFragment2.priceRange = "1";
	}

	/** The main screen locates the user at People's Square; its home tab's "nearby" opens the shops. */
	private ShopNearbyActivity openNearby() throws Exception {
		// setFix takes latitude before longitude. The same fix is later sent as
		// "121.4737,31.2304".
		LocationClient.setFix(31.2304, 121.4737, "上海市", "上海市", "黄浦区", "上海市黄浦区人民大道200号");
		ActivityController<SSWineActivity> main = Robolectric.buildActivity(SSWineActivity.class).setup();
		// The application's selected latitude stays 0 until the fix arrives, so a non-zero value
		// means the home tab can open nearby shops.
		waitUntil(() -> SSWineApplication.selectedLat != 0);
		main.get().findViewById(R.id.nearby).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Covered by the next screen, the main screen stops its banner rotation.
		main.pause().stop();
		ShopNearbyActivity nearby = Robolectric.buildActivity(ShopNearbyActivity.class, intent).setup().get();
		// Waits for the first page of shops so callers can read the list at once.
		waitUntil(() -> nearby.pois.size() > 0);
		return nearby;
	}

	/** Name and distance of each listed shop. */
	private static List<String> shops(ShopNearbyActivity nearby) {
		ListView list = (ListView) nearby.findViewById(R.id.shop_listview);
		List<String> rows = new ArrayList<String>();
		// The load-more footer is excluded by counting only adapter rows before the footer views.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.search_item_name) + "|" + text(row, R.id.search_item_distance));
		}
		return rows;
	}

	private static List<String> names(List<String> rows) {
		List<String> names = new ArrayList<String>();
		for (String row : rows) {
			// The name is everything before the first '|'. Distances never contain that character.
			names.add(row.substring(0, row.indexOf('|')));
		}
		return names;
	}

	/** Types the query in the nearby search box and releases Enter. */
	private static void searchPlaces(ShopNearbyActivity nearby, String query) {
		EditText edit = (EditText) nearby.findViewById(R.id.auto_edit_view);
		edit.setText(query);
		// Only a key release is sent, which is enough for the box to start the search.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** How many place suggestions the popup lists: none while a search waits for its reply. */
	private static int suggestions(ShopNearbyActivity nearby) {
		// The list has no adapter until the first suggestion reply, which counts as none.
		return nearby.listView.getAdapter() == null ? 0 : nearby.listView.getAdapter().getCount();
	}

	/** Taps the nearest shop in the nearby list and opens the page that the tap starts. */
	private ShopDetailActivity openNearestShop() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		ListView list = (ListView) nearby.findViewById(R.id.shop_listview);
		list.performItemClick(null, 0, 0);
		ShopDetailActivity shop = Robolectric
				.buildActivity(ShopDetailActivity.class, shadowOf(nearby).getNextStartedActivity()).setup().get();
		waitUntil(() -> shop.productList.size() > 0);
		return shop;
	}

	/** Name and price of each product below the shop's header. */
	private static List<String> products(ShopDetailActivity shop) {
		ListView list = (ListView) shop.findViewById(R.id.shop_listview);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Starts after the header rows, so the shop's header never appears among the products.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(text(row, R.id.shop_list_item_name) + "|" + text(row, R.id.shop_list_item_price));
		}
		return rows;
	}

	@Test
	public void listsTheNearbyShopsNearestFirstFromTheLocatedPoint() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		assertEquals("上海市黄浦区人民大道200号", text(nearby.getWindow().getDecorView(), R.id.my_location));
		assertEquals("121.4737,31.2304", server.lastRequest("merchants/list").get("point"));
		List<String> rows = shops(nearby);
		assertEquals(NEAREST_TO_PEOPLES_SQUARE, names(rows));
		// Distances are shown in kilometres with two decimals.
		assertEquals("酒香小铺|1.25km", rows.get(0));
	}

	@Test
	public void togglesToTheMapAndBackToTheList() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		nearby.findViewById(R.id.shop_right_button2).performClick();
		// The toggle swaps the list layout for the map, so the map view exists only after the
		// switch.
		waitUntil(() -> nearby.findViewById(R.id.map_layout_mapView) != null);
		MapView map = (MapView) nearby.findViewById(R.id.map_layout_mapView);
		// One marker per listed shop, in list order, so marker 0 is the nearest shop.
		assertEquals(10, map.getChildCount());
		assertEquals("酒香小铺", ((TextView) map.getChildAt(0)).getText().toString());
		map.getChildAt(0).performClick();
		View popup = map.findViewById(R.id.paopao_address);
		assertEquals("酒香小铺\n南京东路100号", ((TextView) popup).getText().toString());
		((View) popup.getParent()).performClick();
		// Tapping the marker's info popup opens that shop, whose id is 201.
		assertEquals("201", shadowOf(nearby).getNextStartedActivity().getStringExtra("id"));

		nearby.findViewById(R.id.shop_right_button2).performClick();
		waitUntil(() -> nearby.findViewById(R.id.shop_listview) != null);
		assertEquals(NEAREST_TO_PEOPLES_SQUARE, names(shops(nearby)));
	}

	@Test
	public void searchesAPlaceByNameAndListsTheShopsNearIt() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		searchPlaces(nearby, "陆家嘴");
		waitUntil(() -> suggestions(nearby) > 0);
		assertTrue(nearby.popupWindow.isShowing());
		View suggestion = nearby.listView.getAdapter().getView(0, null, nearby.listView);
		assertEquals("陆家嘴", text(suggestion, R.id.name));
		// The place search is limited to the fix's city.
		assertEquals("上海", server.lastRequest(Routes.PLACE_SEARCH).get("region"));

		nearby.listView.performItemClick(suggestion, 0, 0);
		// Choosing a suggestion closes the popup and reloads shops around the chosen place's
		// point.
		assertFalse(nearby.popupWindow.isShowing());
		waitUntil(() -> nearby.pois.size() > 0);
		assertEquals("121.5064,31.245", server.lastRequest("merchants/list").get("point"));
		assertEquals("陆家嘴酒行|0.56km", shops(nearby).get(0));
	}

	@Test
	public void loadsMoreShops() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		View more = nearby.findViewById(R.id.add_msg);
		View loading = nearby.findViewById(R.id.loading);
		// On the first page, both the load-more control and its loading indicator are visible.
		assertTrue(more.getVisibility() == View.VISIBLE && loading.getVisibility() == View.VISIBLE);
		more.performClick();
		waitUntil(() -> nearby.pois.size() > 10);
		assertEquals("2", server.lastRequest("merchants/list").get("page"));
		List<String> rows = shops(nearby);
		// Page 2 adds one shop to the ten, and the loading indicator is hidden afterwards.
		assertEquals(11, rows.size());
		assertEquals("川沙老酒坊|21.99km", rows.get(10));
		assertEquals(View.GONE, loading.getVisibility());

		// shops around a new fix start again at their first page
		LocationClient.setFix(31.2450, 121.5064, "上海市", "上海市", "浦东新区", "上海市浦东新区陆家嘴环路1000号");
		nearby.findViewById(R.id.location_layout).performClick();
		waitUntil(() -> nearby.pois.size() > 0 && nearby.pois.get(0).name.equals("陆家嘴酒行"));
		// A new fix resets paging, so the first request for it asks for page 1.
		assertEquals("1", server.lastRequest("merchants/list").get("page"));
		// and their later pages follow the new point
		more.performClick();
		waitUntil(() -> nearby.pois.size() > 10);
		assertEquals("121.5064,31.245", server.lastRequest("merchants/list").get("point"));
		// Eleven distinct names mean that page 2 around the new point repeats none of page 1.
		assertEquals(11, new java.util.HashSet<String>(names(shops(nearby))).size());
	}

	@Test
	public void opensAShopWithItsHeaderAndProducts() throws Exception {
		ShopDetailActivity shop = openNearestShop();
		View page = shop.getWindow().getDecorView();
		assertEquals("酒香小铺", text(page, R.id.shop_merchantname));
		assertEquals("南京东路100号", text(page, R.id.shop_merchantaddress));
		assertEquals("1.25km", text(page, R.id.shop_distance));
		assertEquals("收藏", text(page, R.id.shop_collect));
		// The products as the shop page lists them below its header, name with price.
		assertEquals(Arrays.asList("赤水酱香 53度 500ml|¥ 899", "川府浓香 52度 500ml|¥ 659", "长城干红 2018 750ml|¥ 79",
				"皮尔森啤酒 500ml|¥ 18", "绍兴花雕 十年陈 500ml|¥ 88"), products(shop));

		((ListView) shop.findViewById(R.id.shop_listview)).performItemClick(null, 3, 0);
		Intent product = shadowOf(shop).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("12", product.getStringExtra("id"));
	}

	@Test
	public void theShopsInfoPageShowsItsRatingsAndContactsTheShop() throws Exception {
		ShopDetailActivity shop = openNearestShop();
		ListView list = (ListView) shop.findViewById(R.id.shop_listview);
		// Row 0 of the adapter is the shop's header, which carries the rating.
		assertEquals("好评率 98%", text(list.getAdapter().getView(0, null, list), R.id.shop_layout_hpl));
		ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class,
				clickAndGetStarted(shop, R.id.shop_detail_info)).setup().get();
		assertEquals("酒香小铺", text(info, R.id.titleText));
		assertEquals(View.VISIBLE, info.findViewById(R.id.auth).getVisibility());
		assertEquals("好评数 3", text(info, R.id.shop_info_goodNum));
		assertEquals("好评率 98%", text(info, R.id.shop_info_rate));
		assertEquals("发货速度 98%", text(info, R.id.shop_kdfs));
		assertEquals("南京东路100号", text(info, R.id.shop_merchantaddress));
		MapView map = (MapView) info.findViewById(R.id.shop_info_mapView);
		assertEquals("酒香小铺", ((TextView) map.getChildAt(0)).getText().toString());

		Intent chat = clickAndGetStarted(info, R.id.shop_detail_contact);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("201", chat.getStringExtra("merchant_id"));
		assertEquals("酒香小铺", chat.getStringExtra("shop_name"));
	}

	@Test
	public void filtersTheShopsProductsByPriceAndKeyword() throws Exception {
		ShopDetailActivity shop = openNearestShop();
		shop.findViewById(R.id.right_button).performClick();
		assertTrue(shop.findViewById(R.id.sliding_body).isShown());
		shop.findViewById(R.id.price_bt2).performClick();
		// price_bt2 selects a price range. Confirming reloads the list, leaving only the three
		// cheaper products, and closes the sliding menu.
		shop.findViewById(R.id.confirm).performClick();
		waitUntil(() -> products(shop).size() == 3);
		assertEquals(Arrays.asList("长城干红 2018 750ml|¥ 79", "皮尔森啤酒 500ml|¥ 18", "绍兴花雕 十年陈 500ml|¥ 88"),
				products(shop));
		assertFalse(shop.findViewById(R.id.sliding_body).isShown());

		shop.findViewById(R.id.right_button).performClick();
		EditText keyword = (EditText) shop.findViewById(R.id.sliding_menu_title_edt);
		keyword.setText("花雕");
		// The keyword is applied on top of the current filter, leaving the single matching
		// product.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> products(shop).size() == 1);
		assertEquals("绍兴花雕 十年陈 500ml|¥ 88", products(shop).get(0));
	}

	@Test
	public void favouritesTheShopSeesItInTheFavouritesThenRemovesIt() throws Exception {
		logInOnServer("winelover", "123456");
		ShopDetailActivity shop = openNearestShop();
		TextView collect = (TextView) shop.findViewById(R.id.shop_collect);
		collect.performClick();
		// The label flips only after the server confirms the favourite.
		waitUntil(() -> "已收藏".equals(collect.getText().toString()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// Opens the shops tab of the favourites screen, whose fragment holds the list checked
		// below.
		favourites.findViewById(R.id.tabBtn2).performClick();
		View shops = favourites.favoriteShopFragment.getView();
		ListView list = (ListView) shops.findViewById(R.id.collect_list_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("酒香小铺", text(list.getAdapter().getView(0, null, list), R.id.search_item_name));

		collect.performClick();
		waitUntil(() -> "收藏".equals(collect.getText().toString()));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		View empty = shops.findViewById(R.id.empty_layout);
		// The favourites list refreshes only when asked, so the empty layout appears after the
		// right button reloads it.
		favourites.findViewById(R.id.right_button).performClick();
		waitUntil(() -> empty.isShown());
	}

	@Test
	public void anEmptyPlaceSearchSendsNothing() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		searchPlaces(nearby, "   ");
		// Back closes the popup that the blank search opened, so the next search starts from a
		// closed popup.
		nearby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		searchPlaces(nearby, "外滩");
		waitUntil(() -> suggestions(nearby) > 0);
		// A sent empty query would have matched every place of the city.
		assertEquals(1, nearby.suggestionData.size());
		assertEquals("外滩", server.lastRequest(Routes.PLACE_SEARCH).get("q"));
	}

	@Test
	public void aBlankPlaceSearchAfterARealOneShowsNoOldSuggestions() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		searchPlaces(nearby, "世纪");
		waitUntil(() -> suggestions(nearby) > 0);
		nearby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		searchPlaces(nearby, "   ");
		assertTrue(nearby.popupWindow.isShowing());
		// A blank query shows the popup with no rows rather than the previous query's suggestions.
		assertEquals(0, suggestions(nearby));
	}

	@Test
	public void relocatingListsTheShopsAroundTheNewFixAndAFailedFixKeepsTheList() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		// With no fix available, relocating fails with a toast and the existing list stays
		// unchanged.
		LocationClient.clearFix();
		nearby.findViewById(R.id.location_layout).performClick();
		waitUntil(() -> "定位失败请重新定位".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(NEAREST_TO_PEOPLES_SQUARE, names(shops(nearby)));

		LocationClient.setFix(31.2450, 121.5064, "上海市", "上海市", "浦东新区", "上海市浦东新区陆家嘴环路1000号");
		nearby.findViewById(R.id.location_layout).performClick();
		waitUntil(() -> nearby.pois.size() > 0 && nearby.pois.get(0).name.equals("陆家嘴酒行"));
		assertEquals("上海市浦东新区陆家嘴环路1000号", text(nearby.getWindow().getDecorView(), R.id.my_location));
		List<String> rows = shops(nearby);
		// Relocating loads a fresh first page of ten shops around the new point, not more pages
		// appended.
		assertEquals(10, rows.size());
		assertEquals("陆家嘴酒行|0.56km", rows.get(0));
	}

	@Test
	public void aFailedLoadShowsTheRetryLayoutAndATapLoadsAgain() throws Exception {
		// Binding port 0 gets a free port, and closing it leaves nothing listening there, so every
		// request is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("sswine.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		// Built directly, without a fix, so the first load hits the refused port.
		ShopNearbyActivity nearby = Robolectric.buildActivity(ShopNearbyActivity.class).setup().get();
		View retry = nearby.findViewById(R.id.neterror);
		waitUntil(() -> retry.isShown());
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());

		// Points the app back at the live server before the retry tap.
		System.setProperty("sswine.server", server.url());
		retry.performClick();
		waitUntil(() -> nearby.pois.size() > 0);
		assertFalse(retry.isShown());
	}

	@Test
	public void backClosesThePlacePopupFirstThenTheScreen() throws Exception {
		ShopNearbyActivity nearby = openNearby();
		searchPlaces(nearby, "外滩");
		assertTrue(nearby.popupWindow.isShowing());
		nearby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only dismisses the popup; the screen must neither close nor start
		// finishing.
		assertFalse(nearby.popupWindow.isShowing() || nearby.isFinishing());
		nearby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(nearby.isFinishing());
	}

	@Test
	public void favouritingAShopAsAGuestOpensTheLogin() throws Exception {
		ShopDetailActivity shop = openNearestShop();
		shop.findViewById(R.id.shop_collect).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		// No request to add a favourite reaches the server while logged out.
		assertNull(server.lastRequest(Routes.FAV_ADD_SHOP));
	}
}
