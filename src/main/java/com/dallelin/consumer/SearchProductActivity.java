/*
 * Searches products for the keyword passed in and refines the search with filter popups. The
 * request parameters are a list of maps built in onCreate: city and page, keywords, and the
 * "lng,lat" point. The distance and type maps are fields that listeners fill. loadProducts hides
 * the list and starts productLoader; refreshList later copies productLoader.products into
 * resultList, which backs the adapter. A second task fetches the city's areas for the area popup.
 * Relocating starts a LocationHelper whose replies also go to handler.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelin.consumer.adapter.ProductListAdapter;
import com.dallelin.consumer.lib.SelectPopupWindow;
import com.dallelin.consumer.model.AreaListTask;
import com.dallelin.consumer.model.ProductListRequest;
import com.dallelin.consumer.utils.LocationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product search results for the keyword passed as "search": the keyword box with its history
 * drop-down, the area ("dist") and type ("qtype") filters, and relocating, which searches around
 * the new position. Each filter is one map in filters; the request sends them all.
 */
public class SearchProductActivity extends BaseFragmentActivity implements View.OnClickListener {
	AutoCompleteTextView searchInput;
	ArrayList historyList;
	ArrayAdapter historyAdapter;
	TextView locationText;
	Button distanceButton;
	Button typeButton;
	View netErrorLayout;
	private ListView listView;
	private TextView emptyText;
	private ProductListAdapter adapter;
	SelectPopupWindow popupWindow;
	LocationHelper locationHelper;

	/**
	 * Order set in onCreate: base, keywords, point. The filter maps are kept as fields, so
	 * changing one edits the map that filters already holds.
	 */
	List filters = new ArrayList();
	Map keywordFilter = new HashMap();
	Map pointFilter = new HashMap();
	/**
	 * Not placed in filters by onCreate; they start empty.
	 */
	Map distanceFilter = new HashMap();
	Map typeFilter = new HashMap();
	/** The rows shown: the last loaded page, in the loader's order. */
	List resultList = new ArrayList();
	/** The area options; the city's areas replace them once they arrive (1001). */
	List distanceList = new ArrayList();
	ProductListRequest productLoader;
	AreaListTask distanceSource;

	public Handler handler = new SearchProductHandler(this);

	/** The type options; a type's position is the "qtype" that the search sends. */
	static List getTypeNames() {
		// For example, "啤酒" is at position 3, so picking it sends qtype 3, and "全部" sends 0.
		return Arrays.asList("全部", "白酒", "葡萄酒", "啤酒", "洋酒", "保健酒/黄酒");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_pro_layout);
		searchInput = (AutoCompleteTextView) findViewById(R.id.auto_edit_view);
		locationText = (TextView) findViewById(R.id.my_location);
		distanceButton = (Button) findViewById(R.id.chose_by_area);
		typeButton = (Button) findViewById(R.id.chose_by);
		netErrorLayout = findViewById(R.id.neterror);
		listView = (ListView) findViewById(R.id.merch_listview);
		emptyText = (TextView) findViewById(R.id.empty_tip);

		String keyword = getIntent().getStringExtra("search");
		searchInput.setText(keyword);
		searchInput.setOnEditorActionListener(new SearchSubmitListener(this));
		searchInput.setOnClickListener(new SearchHistoryClickListener(this));
		locationText.setText(SSWineApplication.currentLocation);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.location_layout).setOnClickListener(this);
		distanceButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);

		adapter = new ProductListAdapter(this, resultList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductItemClickListener(this));

		// The city is read once here, so a city change after opening does not reach this screen's
		// base filter.
		Map base = new HashMap();
		base.put("city", SSWineApplication.currentCity);
		base.put("page", "1");
		filters.add(base);
		// A missing "search" extra becomes an empty keyword in the request, while the input box
		// receives the null as given.
		keywordFilter.put("keywords", keyword == null ? "" : keyword);
		filters.add(keywordFilter);
		// Longitude first, for example "121.47,31.23"; both are 0.0 before any fix.
		pointFilter.put("point", SSWineApplication.selectedLng + "," + SSWineApplication.selectedLat);
		filters.add(pointFilter);
		// Built once, with the filters list object. loadProducts reruns this same loader rather
		// than creating a new one.
		productLoader = new ProductListRequest(filters, handler, this);
		loadProducts();

		// A separate one-map list holding only the city, so the area request does not carry the
		// search filters.
		List areaParams = new ArrayList();
		Map city = new HashMap();
		city.put("city", SSWineApplication.currentCity);
		areaParams.add(city);
		distanceSource = new AreaListTask(areaParams, handler, this);
		distanceSource.execute(areaParams);
	}

	/**
	 * Runs the search with the current filters. The list hides until the reply, as the callers
	 * empty resultList before or after this.
	 */
	final void loadProducts() {
		// The list and empty text stay hidden until refreshList runs; the loading indicator covers
		// the wait.
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		showLoading();
		productLoader.execute((List) null);
	}

	/** Shows the loaded page, or the empty text when nothing matched. */
	final void refreshList() {
		// Refills the adapter's own list object instead of replacing it, so the adapter built in
		// onCreate sees the new rows on notifyDataSetChanged.
		resultList.clear();
		resultList.addAll(productLoader.products);
		adapter.notifyDataSetChanged();
		listView.setVisibility(View.VISIBLE);
		// The list itself becomes visible even when empty, and the text shows only for zero rows.
		emptyText.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.location_layout:
			// The text is a placeholder until a fix arrives. Each tap creates a new
			// LocationHelper.
			locationText.setText("正在定位…");
			locationHelper = new LocationHelper(this, handler);
			locationHelper.start();
			break;
		case R.id.neterror:
			loadProducts();
			break;
		case R.id.chose_by_area:
			showOptions(distanceButton, distanceList, "区域", new DistanceSelectListener(this));
			break;
		case R.id.chose_by:
			showOptions(typeButton, getTypeNames(), "类型", new ProductTypeSelectListener(this));
			break;
		default:
			break;
		}
	}

	/** Opens the option popup under its filter button. */
	private void showOptions(Button button, List options, String title,
			android.widget.AdapterView.OnItemClickListener listener) {
		// getLocationOnScreen fills x then y; the popup takes them along with the button's size to
		// place itself.
		int[] location = new int[2];
		button.getLocationOnScreen(location);
		popupWindow = new SelectPopupWindow(this, button.getWidth(), button.getHeight(),
				location[0], location[1], options, title, listener);
		// listView only supplies a window token; the position comes from the values passed to the
		// popup.
		popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
	}
}
