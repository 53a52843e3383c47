/*
 * Covers the main screen `SSWineActivity`: its start-up work and the home tab. `buildMain` keeps
 * both the controller and the activity in fields, so a test can later run lifecycle steps or read
 * `main`. `tab` and `shown` read the activity's `fragments` list, in which only the selected
 * fragment is added and not hidden. `startMain` waits for the home tab's hot-product rows.
 * `products` and `dots` find the home layouts, and `assertOpens` clicks a view and checks which
 * screen started. Start-up paths are driven from outside: through `LocationClient.setFix`, through
 * server app values for the version check, and through stored preferences for automatic login.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.consumer.utils.UpdateService;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Issue 5: the main screen, its start-up work and the home tab. */
public class MainScreenTest extends AppTestBase {

	/**
	 * The controller is kept so a test can pause, stop, restart and resume the same activity.
	 */
	private ActivityController<SSWineActivity> controller;
	private SSWineActivity main;

	/** Builds the main screen as the app starts it. */
	private SSWineActivity buildMain(Intent intent) {
		controller = Robolectric.buildActivity(SSWineActivity.class, intent).setup();
		// The assignment also sets the `main` field, which later helpers such as `assertOpens`
		// rely on.
		return main = controller.get();
	}

	private Fragment tab(SSWineActivity activity, int index) {
		// Fragments are indexed by tab: 0 home, 1 search, 2 cart, 3 personal and 4 settings, as
		// the tab test pairs them.
		return (Fragment) activity.fragments.get(index);
	}

	private static boolean shown(Fragment fragment) {
		return fragment.isAdded() && !fragment.isHidden();
	}

	/** Opens the main screen as WelcomeThread does, and waits for the home tab's hot products. */
	private ShopFragment startMain() throws Exception {
		// The empty Intent has no extras, so the screen starts on its default tab.
		buildMain(new Intent());
		ShopFragment home = (ShopFragment) main.fragments.get(0);
		waitUntil(() -> products(home).getChildCount() > 0);
		return home;
	}

	private static LinearLayout products(ShopFragment home) {
		return (LinearLayout) home.getView().findViewById(R.id.product_layout);
	}

	private static LinearLayout dots(ShopFragment home) {
		return (LinearLayout) home.getView().findViewById(R.id.indicator_dot);
	}

	@Test
	public void startOpensMainScreenWithBannerAndHotProducts() throws Exception {
		// With "first" false, the welcome screen must go straight to the main screen.
		PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "first", false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SSWineActivity.class.getName(), next.getComponent().getClassName());

		buildMain(next);
		ShopFragment home = (ShopFragment) main.fragments.get(0);
		waitUntil(() -> products(home).getChildCount() > 0 && dots(home).getChildCount() > 0);
		assertEquals(3, SSWineApplication.bannerItems.size());
		// There is one indicator dot per banner item: three items give three dots.
		assertEquals(3, dots(home).getChildCount());
		// Five hot products of 上海, best sellers first, then the "more" row.
		assertEquals(6, products(home).getChildCount());
		// The best seller comes first and is the row that opens a product page.
		assertEquals("原浆鲜啤 1L", text(products(home).getChildAt(0), R.id.merch_name));
		assertEquals("上海", text(home.getView(), R.id.city_text));
		products(home).getChildAt(0).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void tabButtonsSwitchTheShownFragment() throws Exception {
		startMain();
		int[] tabs = { R.id.tab_search, R.id.tab_shopcart, R.id.tab_personal_center, R.id.tab_more, R.id.tab_main };
		// Each tab button is paired with the fragment index it must show. `tab_main` comes last,
		// so the loop ends back on the home fragment.
		int[] index = { 1, 2, 3, 4, 0 };
		for (int t = 0; t < tabs.length; t++) {
			main.findViewById(tabs[t]).performClick();
			// The fragment transaction only takes effect once the main looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 5; i++) {
				// After each click exactly one fragment is shown, the one with the expected index.
				assertEquals("tab " + index[t] + ", fragment " + i, i == index[t], shown(tab(main, i)));
			}
		}
	}

	@Test
	public void locatedCityOpensCityListAndPickedCityReloadsHome() throws Exception {
		// With a location fix at Hangzhou, start-up opens `CityList` for a result, with request
		// code 100.
		LocationClient.setFix(30.259, 120.13, "浙江省", "杭州市", "西湖区", "杭州市西湖区北山街1号");
		buildMain(new Intent());
		waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CityList.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(100, opened.requestCode);

		CityList cityList = Robolectric.buildActivity(CityList.class, opened.intent).setup().get();
		// The located city is shown without the 市 suffix that came in the fix.
		assertEquals("杭州", text(cityList.getWindow().getDecorView(), R.id.city_list_cityname));
		ListView list = ((StickyListHeadersListView) cityList.findViewById(R.id.city_list)).getWrappedList();
		assertEquals(3, list.getAdapter().getCount());
		((TextView) cityList.findViewById(R.id.city_list_searchCity)).setText("北");
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).performItemClick(0);
		assertTrue(cityList.isFinishing());
		// Picking a city finishes with result code 201. It also saves the city both in
		// `SSWineApplication.currentCity` and in the "city" preference.
		assertEquals(201, shadowOf(cityList).getResultCode());
		assertEquals("北京", SSWineApplication.currentCity);
		assertEquals("北京", PrefsUtil.getString2(cityList, "city", ""));

		shadowOf(main).receiveResult(opened.intent, 201, null);
		// The result is delivered, then the screen is paused, stopped, restarted and resumed. That
		// path must reload the home tab for the new city.
		controller.pause().stop().restart().resume();
		ShopFragment home = (ShopFragment) main.fragments.get(0);
		// The reload is done once the top-list request names 北京, the two banner items of that city
		// are in, and product rows are shown.
		waitUntil(() -> "北京".equals(server.lastRequest("products/get/toplist").get("city"))
				&& SSWineApplication.bannerItems.size() == 2 && products(home).getChildCount() > 0);
		assertEquals("北京", text(home.getView(), R.id.city_text));
		// Push tags are replaced by "consumer" and the new city.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("consumer", "北京")),
				JPushInterface.getTags());
	}

	@Test
	public void newerServerVersionOpensUpgradeAndConfirmDownloadsIt() throws Exception {
		// A "buildnum" of 2 on the server is newer than the app's own. Start-up therefore opens
		// the upgrade screen and sets the static `hasNewVersion`.
		server.setAppValue("buildnum", "2");
		server.setAppValue("version", "1.1");
		server.setAppValue("info", "修复了一些问题");
		buildMain(new Intent());
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(VersionUpgradeActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(SSWineActivity.hasNewVersion);

		VersionUpgradeActivity upgrade = Robolectric.buildActivity(VersionUpgradeActivity.class, opened).setup().get();
		// The new version is shown in parentheses, next to the server's "info" text.
		assertEquals("(1.1)", text(upgrade.getWindow().getDecorView(), R.id.versionCode));
		assertEquals("修复了一些问题", text(upgrade.getWindow().getDecorView(), R.id.bbsj_content));
		upgrade.findViewById(R.id.bbsj_btn_yes).performClick();
		assertTrue(upgrade.isFinishing());
		// Confirming finishes the upgrade screen. The download service is then started from the
		// main screen.
		waitUntil(() -> shadowOf(main).peekNextStartedService() != null);
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

		// The service runs one command, with flags 0 and start id 1.
		UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
		waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
		Intent install = shadowOf(update).getNextStartedActivity();
		File apk = new File(Environment.getExternalStorageDirectory(), "yjd/sswine.apk");
		// The install Intent points at the saved file `yjd/sswine.apk` under external storage and
		// uses the package MIME type.
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file is read back and compared as UTF-8 text.
		assertEquals("stand-in package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void storedCredentialsLogInAtStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With automatic logon on and stored credentials, start-up logs in without any input.
		PrefsUtil.putBoolean(app, "automaticLogonStates", true);
		PrefsUtil.putString(app, "username", "winelover");
		PrefsUtil.putString(app, "password", "123456");
		buildMain(new Intent());
		waitUntil(() -> SSWineApplication.loggedIn);
		// After login, the push alias is the user's id "1001".
		assertEquals("1001", JPushInterface.getAlias());
	}

	@Test
	public void moreRowOpensHotProductsPage() throws Exception {
		ShopFragment home = startMain();
		LinearLayout rows = products(home);
		// The last row of the hot-products layout is the "more" row, not a product.
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(HotProductActivity.class.getName(), opened.getComponent().getClassName());

		HotProductActivity hot = Robolectric.buildActivity(HotProductActivity.class, opened).setup().get();
		GridView grid = (GridView) hot.findViewById(R.id.hotproduct_gridView);
		waitUntil(() -> grid.getAdapter().getCount() > 0);
		// No city chosen yet: the best sellers of every city, twenty of them.
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, hot.findViewById(R.id.more).getVisibility());
		// `populateItems` builds the grid's item views, so the click at position 0 has a view to
		// act on.
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(0);
		Intent detail = shadowOf(hot).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The opened page's "id" is the `itemId` of the first of `topProducts`.
		assertEquals(((ProductSummary) hot.productList.topProducts.get(0)).itemId,
				detail.getStringExtra("id"));
	}

	@Test
	public void categoriesPageOpensProductList() throws Exception {
		ShopFragment home = startMain();
		home.getView().findViewById(R.id.classify).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassifyActivity.class.getName(), opened.getComponent().getClassName());

		ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, opened).setup().get();
		ListView list = (ListView) classify.findViewById(R.id.classify_list);
		// The category page lists five categories.
		waitUntil(() -> list.getAdapter().getCount() == 5);
		shadowOf(list).performItemClick(1);
		Intent productList = shadowOf(classify).getNextStartedActivity();
		assertEquals(ProductsListActivity.class.getName(), productList.getComponent().getClassName());
		// Row 1 opens category "2", and the home tab's city 上海 is passed along.
		assertEquals("2", productList.getStringExtra("id"));
		assertEquals("葡萄酒", productList.getStringExtra("name"));
		assertEquals("上海", productList.getStringExtra("city"));
	}

	@Test
	public void bannerAdOpensAdPage() throws Exception {
		ShopFragment home = startMain();
		ViewPager banner = (ViewPager) home.getView().findViewById(R.id.main_layout_viewPager);
		waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
		// The shown page: the first ad of 上海, of type 1, which has a page.
		View page = null;
		// The visible page is the child whose left edge equals the pager's scroll offset.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				page = banner.getChildAt(i);
			}
		}
		page.findViewById(R.id.ads_gallery_image).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), opened.getComponent().getClassName());

		AdActivity ad = Robolectric.buildActivity(AdActivity.class, opened).setup().get();
		assertEquals("新品上市", text(ad.getWindow().getDecorView(), R.id.titleText));
		WebView web = (WebView) ad.findViewById(R.id.ad_webview);
		// The ad page loads the ad image path on the test server, with "?icode=" appended.
		assertEquals(server.url() + "img/ad1.png?icode=", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void exitMenuAsksBeforeLeaving() throws Exception {
		startMain();
		// Menu item 4 asks before leaving. Cancelling the dialog closes it and leaves the activity
		// running.
		shadowOf(main).clickMenuItem(4);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您确定要退出吗?", shadowOf(dialog).getMessage().toString());
		dialog.cancel();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void menuOpensPersonalTabInANewMainScreen() throws Exception {
		startMain();
		// Menu item 1 starts a second main screen, which must show the personal tab, index 3, with
		// its radio button checked.
		shadowOf(main).clickMenuItem(1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		SSWineActivity second = buildMain(opened);
		waitUntil(() -> shown(tab(second, 3)));
		assertFalse(shown(tab(second, 0)));
		assertTrue(((RadioButton) second.findViewById(R.id.tab_personal_center)).isChecked());
	}

	@Test
	public void failedFixLetsCityListLocateAgain() throws Exception {
		ShopFragment home = startMain();
		// With no fix set, start-up shows the 定位失败 toast. The city text still opens the picker
		// with code 100.
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		home.getView().findViewById(R.id.city_text).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(100, opened.requestCode);

		CityList cityList = Robolectric.buildActivity(CityList.class, opened.intent).setup().get();
		TextView located = (TextView) cityList.findViewById(R.id.city_list_cityname);
		// After a failed fix, the located-city view offers to locate again.
		assertEquals("重新定位", located.getText().toString());
		LocationClient.setFix(30.259, 120.13, "浙江省", "杭州市", "西湖区", "杭州市西湖区北山街1号");
		located.performClick();
		waitUntil(() -> "杭州".equals(located.getText().toString()));
		// Once it shows 杭州, a second click picks that city and finishes with 201.
		located.performClick();
		assertTrue(cityList.isFinishing());
		assertEquals(201, shadowOf(cityList).getResultCode());
		assertEquals("杭州", SSWineApplication.currentCity);
	}

	@Test
	public void typePopupAndSearchBoxOpenSearchTabForShops() throws Exception {
		ShopFragment home = startMain();
		home.getView().findViewById(R.id.main_layout_tv).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's `orderpop_later` entry switches the search type to 商家 and closes the popup.
		popup.getContentView().findViewById(R.id.orderpop_later).performClick();
		assertFalse(popup.isShowing());
		assertEquals("商家", text(home.getView(), R.id.main_layout_tv));
		// The search box opens search tab 1, which carries over the chosen type.
		home.getView().findViewById(R.id.main_layout_edt).performClick();
		waitUntil(() -> shown(tab(main, 1)));
		assertEquals("商家", text(tab(main, 1).getView(), R.id.search_tv));
	}

	@Test
	public void homeTilesAndCategoryButtonsOpenTheirScreens() throws Exception {
		View home = startMain().getView();
		assertOpens(home, R.id.nearby, ShopNearbyActivity.class);
		assertOpens(home, R.id.call_bid, CallBidActivity.class);
		assertOpens(home, R.id.shake, AWaveFragment.class);
		// Recommendations and points ask a guest to log in first.
		home.findViewById(R.id.recommend).performClick();
		// Both tiles ask a guest to log in, with request codes 201 and 202 telling the two apart.
		assertEquals(201, shadowOf(main).getNextStartedActivityForResult().requestCode);
		home.findViewById(R.id.my_point).performClick();
		assertEquals(202, shadowOf(main).getNextStartedActivityForResult().requestCode);
		// The third category button: 保健酒/黄酒 is category 5 (4 is 洋酒).
		Intent other = assertOpens(home, R.id.other, ProductsListActivity.class);
		assertEquals("5", other.getStringExtra("id"));
		assertEquals("保健酒/黄酒", other.getStringExtra("name"));
		assertEquals("上海", other.getStringExtra("city"));
	}

	private Intent assertOpens(View home, int id, Class<?> screen) {
		home.findViewById(id).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		return opened;
	}

	@Test
	public void sameServerVersionOffersNoUpgrade() throws Exception {
		startMain();
		// A non-null `versionChecker` is taken as the sign that the version check has run.
		waitUntil(() -> main.versionChecker != null);
		assertFalse(SSWineActivity.hasNewVersion);
		assertNull(shadowOf(main).getNextStartedActivity());
		// Menu item 2 checks again and says the app is up to date.
		shadowOf(main).clickMenuItem(2);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadThatCannotBeSavedSaysSo() throws Exception {
		server.setAppValue("buildnum", "2");
		buildMain(new Intent());
		waitUntil(() -> SSWineActivity.hasNewVersion);
		// A file where the download folder should be: the package can't be written.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "yjd").createNewFile());
		// The service is started with no Intent, after `hasNewVersion` is already set.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		waitUntil(() -> "下载更新文件失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unreachableServerSaysSoAndStillOffersTheCityPicker() throws Exception {
		// Port 0 binds a free loopback port. Closing the socket frees it again, so connecting
		// there is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("sswine.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		LocationClient.setFix(30.259, 120.13, "浙江省", "杭州市", "西湖区", "杭州市西湖区北山街1号");
		buildMain(new Intent());
		// Even with the server unreachable, the location fix still opens the city picker.
		waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CityList.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
		// The home tab shows the network error toast and no product rows.
		assertEquals(0, products((ShopFragment) tab(main, 0)).getChildCount());
	}
}
