/*
 * Shows shops near the selected point, switching one frame between a list fragment and a map
 * fragment, with a popup list of place suggestions for search. onCreate fills a single parameter
 * map (keywords, city, point) held in requestList and runs MerchantListRequest, which reports back
 * to nearbyHandler. reloadShops merges new parameters into that same map and runs the request
 * again, and restartPaging resets the page to 1 in the parameters, in this activity and in the
 * list fragment. Helper listeners and handlers get this activity and work through getPois,
 * getCurrentPage, hasMoreData and the coordinate getters.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dallelin.consumer.lib.SearchView;
import com.dallelin.consumer.model.MerchantListRequest;
import com.dallelin.consumer.model.MerchantSummary;
import com.dallelin.consumer.model.NearbyResult;
import com.dallelin.consumer.model.Place;
import com.dallelin.consumer.utils.LocationHelper;
import com.dallelin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopNearbyActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Handed out by getPois and never reassigned here, so callers holding it keep seeing the same
	 * list instance.
	 */
	ArrayList<MerchantSummary> pois = new ArrayList<MerchantSummary>();
	private int currentPage = 1;
	RelativeLayout netErrorLayout;
	NearbyResult shopPage;
	boolean isMapMode = false;
	private ImageButton rightButton;
	private Button leftButton;
	SearchView searchView;
	/**
	 * Holds requestParams, the one map that every request sends, so keys put earlier stay in place
	 * for later requests.
	 */
	private List requestList = new ArrayList();
	private Map requestParams = new HashMap();
	int loadCount = 0;
	PopupWindow popupWindow;
	View popupView;
	/**
	 * The adapter is built from a converted copy of this list (see toMapList), not from the list
	 * itself.
	 */
	ArrayList<Place> suggestionData = new ArrayList<Place>();
	private RelativeLayout locationLayout;
	FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	MerchantListRequest shopLoader;
	ListView listView;
	SimpleAdapter suggestAdapter;
	TextView myLocation;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shop_nearby);
		netErrorLayout = (RelativeLayout) findViewById(R.id.neterror);
		rightButton = (ImageButton) findViewById(R.id.shop_right_button2);
		leftButton = (Button) findViewById(R.id.shop_left_button);
		searchView = (SearchView) findViewById(R.id.shop_edittext);
		fragmentManager = this.getSupportFragmentManager();
		// The list fragment is tagged "shop" so restartPaging can find it again by tag.
		transaction = fragmentManager.beginTransaction();
		ShopNearbyFragment shopListFragment = new ShopNearbyFragment();
		transaction.replace(R.id.frame, shopListFragment, "shop");
		transaction.commit();
		locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
		myLocation = (TextView) findViewById(R.id.my_location);
		myLocation.setText(SSWineApplication.currentLocation);
		// A toast warns when no current location text is known.
		if (myLocation.getText().toString().equals("")) {
			Logger.showToast(ShopNearbyActivity.this, "定位失败请重新定位", 500);
		}
		locationLayout.setOnClickListener(this);
		searchView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
		searchView.setSearchListener(new ShopNearbySearchKeyListener(this));
		// Inflated with no parent; its ListView shows suggestions with the name and address of
		// each place.
		popupView = LayoutInflater.from(ShopNearbyActivity.this).inflate(
				R.layout.select_popwindow_layout, null);
		popupView.setBackgroundColor(Color.WHITE);
		// 隐藏弹窗顶部栏
		((LinearLayout) popupView.findViewById(R.id.pop_top)).setVisibility(View.GONE);
		listView = (ListView) popupView.findViewById(R.id.list);
		suggestAdapter = new SimpleAdapter(ShopNearbyActivity.this,
				toMapList(suggestionData), R.layout.poi_suggestion_item,
				new String[] { "name", "address" }, new int[] { R.id.name,
						R.id.address });
		listView.setAdapter(suggestAdapter);
		listView.setOnScrollListener(new ShopNearbyScrollListener(this));
		listView.setOnItemClickListener(new ShopNearbyItemClickListener(this));
		// A keyword passed in the "search" extra is sent with the first request and shown in the
		// search box.
		String searchString = getIntent().getStringExtra("search");
		if (searchString != null) {
			requestParams.put("keywords", searchString);
			searchView.setKeyword(searchString);
		}
		requestParams.put("city", SSWineApplication.currentCity);
		// Longitude comes first, e.g. lng 116.4 and lat 39.9 give "116.4,39.9".
		requestParams.put("point", SSWineApplication.selectedLng + "," + SSWineApplication.selectedLat);
		requestList.add(requestParams);
		shopLoader = new MerchantListRequest(requestList, nearbyHandler,
				ShopNearbyActivity.this);
		shopLoader.markFinish();
		shopLoader.execute(requestList);
		latitude = 0;
		longitude = 0;
	}

	/**
	 * search shops with extra params
	 */
	/** Shops around a new point start again at the first page. */
	final void restartPaging(Map params) {
		// The page is sent as the string "1" but stored in the field as an int.
		params.put("page", "1");
		currentPage = 1;
		android.support.v4.app.Fragment list = fragmentManager.findFragmentByTag("shop");
		// When the frame shows the map fragment, or no fragment has the tag, only the parameter
		// and the field are reset.
		if (list instanceof ShopNearbyFragment) {
			((ShopNearbyFragment) list).page = 1;
		}
	}

	public final void reloadShops(Map params) {
		// The list is cleared and the same map re-added, so it always holds exactly one entry.
		// putAll merges over earlier keys rather than replacing the map, so later pages keep the
		// point of the listed shops. Null params only refresh the city.
		requestList.clear();
		requestParams.put("city", SSWineApplication.currentCity);
		if (params != null) {
			requestParams.putAll(params);
		}
		requestList.add(requestParams);
		shopLoader.execute(requestList);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.neterror:
             // Tapping the error layout retries with the same parameters as the last request.
             shopLoader.execute(requestList);
			break;
		case R.id.shop_right_button2:
			// Every toggle builds a new fragment instance, so paging state held in the replaced
			// fragment is not kept.
			isMapMode = !isMapMode;
			if (isMapMode) {
				rightButton.setBackgroundResource(R.drawable.title_map1);
				transaction = fragmentManager.beginTransaction();
				ShopMapFragment mapFragment = new ShopMapFragment();
				transaction.replace(R.id.frame, mapFragment,
						"map");
				transaction.commit();
			} else {
				rightButton.setBackgroundResource(R.drawable.title_map);
				transaction = fragmentManager.beginTransaction();
				ShopNearbyFragment shopListFragment = new ShopNearbyFragment();
				transaction.replace(R.id.frame, shopListFragment,
						"shop");
				transaction.commit();
			}
			break;
		case R.id.shop_left_button:
			this.finish();
			break;
		case R.id.location_layout:
			// Location results go to nearbyHandler, the same handler the shop loader reports to.
			locationHelper = new LocationHelper(ShopNearbyActivity.this,
					nearbyHandler);
			locationHelper.start();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the suggestion popup first and only leaves the screen when no popup is
			// showing.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	double latitude;
	double longitude;

	/**
	 * Turns each Place into a map with the keys "name" and "address", matching the from-array
	 * given to suggestAdapter; null input gives null, and elements that are not Place throw a
	 * ClassCastException.
	 */
	public static List toMapList(ArrayList datas) {
		if (datas != null) {
			List data = new ArrayList();
			for (Place place : (ArrayList<Place>) datas) {
				Map objectMap = new HashMap();
				objectMap.put("name", place.name);
				objectMap.put("address", place.address);

				data.add(objectMap);

			}
			return data;
		}
		return null;
	}

	public final ArrayList getPois() {
		return this.pois;
	}

	public final int getCurrentPage() {
		return this.currentPage;
	}

	public final void setCurrentPage(int paramInt) {
		this.currentPage = paramInt;
	}

	/**
	 * False until a result page has been stored; otherwise true while the server total exceeds the
	 * loaded count, e.g. total 25 with 20 results gives true.
	 */
	public final boolean hasMoreData() {
		if (shopPage == null) {
			return false;
		}
		return shopPage.total > this.shopPage.results.size();
	}

	LocationHelper locationHelper = null;
	/**
	 * Created with the activity, before onCreate runs, so it already exists when the loader and
	 * the location helper are given it.
	 */
	public Handler nearbyHandler = new ShopNearbyHandler(
			this);

	/**
	 * Only set to 0 in onCreate; nothing else in this class writes these coordinates.
	 */
	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

}
