/*
 * Shows one shop with its products and lets the user filter them and add or remove the shop as a
 * favourite. All loads use requestList, which holds the single requestParams map; applyFilter
 * merges into that map, so each reload sends every filter set so far. The shop reply reaches
 * updateHeader through shopDetailHandler, which fills the header, sets the favourite state and
 * gives the products to the adapter. The favourite toggle requires login, and its click runs
 * ShopDetailLoadThread. The side panel's visibility is tracked in searchOpen, so back closes it
 * before leaving.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallelin.consumer.adapter.ShopListAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.MerchantDetail;
import com.dallelin.consumer.model.MerchantDetailRequest;
import com.dallelin.consumer.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shop's page: the shop from merchants/get/detail as the list header over its products, the
 * tabs (ShopDetailRadioListener) and the side panel SearchFragment2 that filter the products, and
 * the favourite button; the info row opens the loaded shop's ShopInfoActivity. Extra "id": the shop.
 */
public class ShopDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	String shopId;
	/**
	 * What the favourite button does next: "1" adds the shop, anything else removes it; so the shop
	 * is a favourite while it is not "1".
	 */
	String sortType = "1";
	/**
	 * True while the filter panel and its shade are visible; onBackPressed reads it.
	 */
	boolean searchOpen;
	View netErrorLayout;
	View toTopButton;
	/** The products shown below the header, ProductItem each. */
	List productList = new ArrayList();
	/**
	 * Receives the merchant-detail replies, including those from reloads after a filter or a
	 * network-error tap.
	 */
	public Handler shopDetailHandler = new ShopDetailHandler(this);
	private MerchantDetailRequest detailRequest;
	/** Holds the one shared requestParams map, so every filter stays in later requests. */
	private List requestList = new ArrayList();
	/**
	 * Starts with "id" and "point". Keys from applyFilter are added or overwritten and never
	 * removed.
	 */
	private Map requestParams = new HashMap();
	private MerchantDetail detail;
	private TitleFragment titleBar;
	private ListView listView;
	private ShopListAdapter adapter;
	private ImageView shopImage;
	private TextView nameText;
	private RatingBar ratingBar;
	private TextView addressText;
	private TextView distanceText;
	private TextView rateText;
	private Button collectButton;
	private View panelLayout;
	private View shadeView;
	private SearchFragment2 searchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_layout);
		shopId = getIntent().getStringExtra("id");
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("店铺详情");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(this);
		titleBar.rightButton.setText("筛选");
		titleBar.setRightClickListener(this);

		listView = (ListView) findViewById(R.id.shop_listview);
		// Inflated without a parent, then added as the list header, so the shop details scroll
		// with the products.
		View header = LayoutInflater.from(this).inflate(R.layout.shop_detail_header_layout, null);
		shopImage = (ImageView) header.findViewById(R.id.shop_merchantpic);
		nameText = (TextView) header.findViewById(R.id.shop_merchantname);
		ratingBar = (RatingBar) header.findViewById(R.id.shop_ratingbar);
		addressText = (TextView) header.findViewById(R.id.shop_merchantaddress);
		distanceText = (TextView) header.findViewById(R.id.shop_distance);
		rateText = (TextView) header.findViewById(R.id.shop_layout_hpl);
		collectButton = (Button) header.findViewById(R.id.shop_collect);
		collectButton.setOnClickListener(this);
		// Row 0 is this header, so ShopDetailItemClickListener reads productList one row up.
		listView.addHeaderView(header);
		// The adapter gets the initial empty list; later rows come through setShops in
		// updateHeader.
		adapter = new ShopListAdapter(this, (ArrayList) productList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopDetailItemClickListener(this));
		toTopButton = findViewById(R.id.shopdetail_to_top);
		toTopButton.setOnClickListener(this);
		listView.setOnScrollListener(new ShopDetailScrollListener(this));
		((RadioGroup) findViewById(R.id.shop_radiogroup)).setOnCheckedChangeListener(new ShopDetailRadioListener(this));
		netErrorLayout = findViewById(R.id.neterror);
		netErrorLayout.setOnClickListener(this);
		findViewById(R.id.shop_detail_info).setOnClickListener(this);
		shadeView = findViewById(R.id.sliding_menu_view);
		shadeView.setOnTouchListener(new ShopDetailTouchListener(this));
		panelLayout = findViewById(R.id.sliding_body);
		searchFragment = new SearchFragment2();
		Bundle args = new Bundle();
		args.putString("id", shopId);
		searchFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.sliding_body, searchFragment).commit();

		// A null extra goes into the map as a null value.
		requestParams.put("id", shopId);
		// Longitude first, as the server reads the point.
		requestParams.put("point", SSWineApplication.selectedLng + "," + SSWineApplication.selectedLat);
		requestList.add(requestParams);
		detailRequest = new MerchantDetailRequest(requestList, shopDetailHandler, this);
		detailRequest.markFinish();
		detailRequest.execute(requestList);
	}

	/** Merges the filter into the request (earlier filters stay) and loads the shop again. */
	public final void applyFilter(Map filter) {
		// Example: merging {"sort": "2"} after {"sort": "1"} replaces the sort but keeps "id",
		// "point" and any other earlier keys.
		requestParams.putAll(filter);
		detailRequest.execute(requestList);
	}

	/** Shows the reply's shop in the header and its products below. */
	public final void updateHeader() {
		// An empty reply leaves the header, the favourite state and the products as they were, and
		// detail stays null.
		if (detailRequest.items.size() == 0) {
			return;
		}
		detail = (MerchantDetail) detailRequest.items.get(0);
		titleBar.setTitle(detail.name);
		nameText.setText(detail.name);
		SSWineApplication.getInstance().displayImage(shopImage, detail.pic + SSWineApplication.getImageSuffix());
		// An empty star string gives a rating of 0; otherwise, for example, "4.5" gives 4.5 stars.
		ratingBar.setRating(detail.star.equals("") ? 0 : Float.parseFloat(detail.star));
		addressText.setText(detail.address);
		// For example, a distance of "1.2" reads "1.2km", and a rate of "96" reads "好评率 96%".
		distanceText.setText(detail.distance + "km");
		rateText.setText("好评率 " + detail.rate + "%");
		// Sets the state from the reply, then refreshFlag makes the button show it.
		showDialog(detail.favCount);
		refreshFlag();
		productList = detail.products;
		adapter.setShops(detail.products);
	}

	/** Takes the favourite state ("1" = a favourite): the button's next tap does the opposite. */
	public final void showDialog(String flag) {
		// Example: flag "1" (a favourite) sets "0", so the next tap removes it; any other flag
		// sets "1", so the next tap adds it.
		sortType = "1".equals(flag) ? "0" : "1";
	}

	public final void refreshFlag() {
		// The button shows "已收藏" and is selected exactly when sortType is not "1".
		boolean favourite = !"1".equals(sortType);
		collectButton.setText(favourite ? "已收藏" : "收藏");
		collectButton.setSelected(favourite);
	}

	final void openSearch() {
		shadeView.setVisibility(View.VISIBLE);
		panelLayout.setVisibility(View.VISIBLE);
		searchOpen = true;
	}

	public final void closeSearch() {
		shadeView.setVisibility(View.GONE);
		panelLayout.setVisibility(View.GONE);
		searchOpen = false;
	}

	/** Puts the panel back on its filters for the next time it opens. */
	public final void onSearchClosed() {
		searchFragment.showHistory();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the panel and resets it to its filter view; only when the panel is
		// closed does the screen finish.
		if (searchOpen) {
			closeSearch();
			onSearchClosed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			openSearch();
			break;
		case R.id.shop_collect:
			// Without a login, the tap opens the login screen and does not change the favourite
			// state.
			if (!SSWineApplication.loggedIn) {
				ActivityLauncher.startLogin(this);
			} else {
				new ShopDetailLoadThread(this).start();
			}
			break;
		case R.id.shopdetail_to_top:
			listView.setSelection(0);
			break;
		case R.id.neterror:
			// Retries with the same requestList, keeping every filter applied so far.
			detailRequest.execute(requestList);
			break;
		case R.id.shop_detail_info:
			// Nothing happens until a reply has filled detail.
			if (detail != null) {
				startActivity(new Intent(this, ShopInfoActivity.class).putExtra("detail", detail));
			}
			break;
		default:
			break;
		}
	}
}
