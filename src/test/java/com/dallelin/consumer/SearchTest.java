/*
 * Covers two search paths: the main screen's search tab, opened with "index" 1, and the product
 * search screen. The tab's hot words, suggestions and recent searches all share one list view, and
 * which one is showing decides what a tapped row searches for. Every search from the tab is
 * checked as the intent it starts: the target screen plus the keyword in the "search" extra.
 * Product search tests then drive type, area and location filters and check both the results and
 * the parameters sent to "products/get/list".
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.utils.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search: the search tab (hot words, suggestions, recent searches) and the product search screen. */
public class SearchTest extends AppTestBase {

	@Test
	public void hotWordAndSuggestionLeadToSearch() throws Exception {
		SSWineActivity main = openSearchTab();
		final SearchFragment tab = searchTab(main);
		waitUntil(() -> tab.hotList.size() == 6);
		// A null view is enough here, since the click is decided by position alone. With hot words
		// showing, row 0 searches "酱香".
		tab.listView.performItemClick(null, 0, 0);
		assertSearch(main, SearchProductActivity.class, "酱香");
		tab.searchEditText.setText("赤水");
		waitUntil(() -> tab.tipList != null);
		assertEquals("赤水酱香 53度 500ml", tab.tipList.get(0));
		// The typed text replaced the hot words with suggestions, so the same row 0 now searches
		// the suggested product name.
		tab.listView.performItemClick(null, 0, 0);
		assertSearch(main, SearchProductActivity.class, "赤水酱香 53度 500ml");
	}

	@Test
	public void keywordSearchListsOnlyMatches() throws Exception {
		final SearchProductActivity search = openProductSearch("威士忌");
		assertEquals(2, search.resultList.size());
		for (Object p : search.resultList) {
			assertTrue(((ProductSummary) p).name.contains("威士忌"));
		}
		search.searchInput.setText("花雕");
		// The IME search action runs a new search from the input field without leaving the screen.
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> search.resultList.size() == 1);
		assertEquals("绍兴花雕 十年陈 500ml", ((ProductSummary) search.resultList.get(0)).name);
		// A new keyword goes to the front of the saved history, and tapping the input offers it
		// first.
		assertEquals("花雕", AppHelper.loadSearchHistory().get(0));
		search.searchInput.performClick();
		assertEquals("花雕", search.searchInput.getAdapter().getItem(0));
	}

	@Test
	public void shopSearchOpensNearbyShops() throws Exception {
		SSWineActivity main = openSearchTab();
		SearchFragment tab = searchTab(main);
		tab.getView().findViewById(R.id.search_tv).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's orderpop_later entry switches the search type to shops, so the search button
		// then opens the nearby shops screen.
		popup.getContentView().findViewById(R.id.orderpop_later).performClick();
		assertEquals("商家", main.getSearchType());
		tab.searchEditText.setText("黄浦");
		tab.getView().findViewById(R.id.shop_imageview).performClick();
		assertSearch(main, ShopNearbyActivity.class, "黄浦");
	}

	@Test
	public void emptyKeywordStartsNoSearch() throws Exception {
		SSWineActivity main = openSearchTab();
		SearchFragment tab = searchTab(main);
		// Whitespace-only text counts as empty: only a toast appears and nothing is started.
		tab.searchEditText.setText("  ");
		tab.getView().findViewById(R.id.shop_imageview).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void recentSearchesListAndClear() throws Exception {
		SSWineActivity main = openSearchTab();
		final SearchFragment tab = searchTab(main);
		waitUntil(() -> tab.hotList.size() == 6);
		tab.searchEditText.setText("赤水");
		tab.getView().findViewById(R.id.shop_imageview).performClick();
		long now = SystemClock.uptimeMillis();
		// A touch down on the empty edit field brings up the saved history in place of the hot
		// words.
		tab.searchEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(1, tab.historyList.size());
		assertEquals("赤水", tab.listView.getAdapter().getItem(0));
		// Clearing empties the stored history, not just the list, and shows the no-search view in
		// its place.
		tab.clearTextView.performClick();
		assertEquals(0, AppHelper.loadSearchHistory().size());
		assertEquals(View.VISIBLE, tab.noSearchView.getVisibility());
		assertEquals(View.GONE, tab.listView.getVisibility());
	}

	@Test
	public void searchFiltersByTypeAndArea() throws Exception {
		final SearchProductActivity search = openProductSearch("浓香");
		assertEquals(4, search.resultList.size());
		waitUntil(() -> search.distanceList.size() == 4);
		search.typeButton.performClick();
		optionList(search).performItemClick(null, 1, 1);
		// Option 1 of the type list is sent as qtype "1". The test waits on both the request and
		// the results, because the results alone were already 4.
		waitUntil(() -> "1".equals(server.lastRequest("products/get/list").get("qtype")) && search.resultList.size() == 4);
		search.distanceButton.performClick();
		optionList(search).performItemClick(null, 0, 0);
		waitUntil(() -> search.resultList.size() == 1);
		// The area option narrows the results to one shop's district and puts that district on the
		// button.
		assertEquals("黄浦区", search.distanceButton.getText().toString());
		assertEquals("川府浓香 52度 500ml", ((ProductSummary) search.resultList.get(0)).name);
	}

	@Test
	public void searchLocatesAndOpensAProduct() throws Exception {
		final SearchProductActivity search = openProductSearch("威士忌");
		LocationClient.setFix(31.2377, 121.4837, "上海", "上海市", "黄浦区", "南京东路100号");
		search.findViewById(R.id.location_layout).performClick();
		waitUntil(() -> "南京东路100号".equals(search.locationText.getText().toString()));
		// The point parameter is longitude first, then latitude, the reverse of the order setFix
		// takes.
		waitUntil(() -> "121.4837,31.2377".equals(server.lastRequest("products/get/list").get("point")));
		// Distances are filled in only once a point is known.
		waitUntil(() -> !((ProductSummary) search.resultList.get(0)).distance.isEmpty());
		((ListView) search.findViewById(R.id.merch_listview)).performItemClick(null, 1, 1);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(((ProductSummary) search.resultList.get(1)).itemId, next.getStringExtra("id"));
	}

	private static ListView optionList(SearchProductActivity search) {
		return (ListView) search.popupWindow.contentView.findViewById(R.id.list);
	}

	private SSWineActivity openSearchTab() {
		return Robolectric.buildActivity(SSWineActivity.class, new Intent().putExtra("index", 1)).setup().get();
	}

	private static SearchFragment searchTab(SSWineActivity main) {
		// Index 1 in fragments is the tab that the "index" extra 1 selects.
		return (SearchFragment) main.fragments.get(1);
	}

	private static void assertSearch(SSWineActivity main, Class<?> screen, String keyword) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(keyword, next.getStringExtra("search"));
	}

	private SearchProductActivity openProductSearch(String keyword) throws Exception {
		final SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class,
				new Intent().putExtra("search", keyword)).setup().get();
		waitUntil(() -> search.resultList.size() > 0);
		return search;
	}
}
