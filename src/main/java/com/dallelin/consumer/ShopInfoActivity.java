/*
 * Fills a shop's information page from the MerchantDetail in the intent and puts two markers, the
 * shop and the user's selected position, on a map that opens centred on the shop. onCreate reads
 * the extra first, because the title, markers, ratings, badges and texts all read detail or the
 * coordinates copied from it. ShopInfoContactListener later reads detail from this activity, and
 * ShopInfoToggleListener is handed the activity itself, so these fields stay package-visible.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.MerchantDetail;
import com.dallelin.consumer.utils.LocationItem;

/**
 * A shop's information, and the shop and the user on a map. It opens centred on the shop; the
 * location button (ShopInfoToggleListener) moves the centre between the user and the shop, and the
 * contact button opens the chat with the shop. Extra "detail": the MerchantDetail that the shop's
 * page loaded.
 */
public class ShopInfoActivity extends BaseFragmentActivity {
	/** True while the map is centred on the user. */
	boolean mapReady;
	/**
	 * Taken from the map view in onCreate; this is the only handle the activity keeps for moving
	 * the map's centre.
	 */
	MapController mapController;
	/**
	 * Filled in onCreate from the application's selected latitude and longitude, the same values
	 * the second marker uses.
	 */
	LocationItem locationData = new LocationItem();
	LocationItem shopData = new LocationItem();
	MerchantDetail detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info_layout);
		// Every later step reads detail, so the activity needs a MerchantDetail under "detail".
		detail = (MerchantDetail) getIntent().getSerializableExtra("detail");
		shopData.latitude = detail.latitude;
		shopData.longitude = detail.longitude;
		locationData.latitude = SSWineApplication.selectedLat;
		locationData.longitude = SSWineApplication.selectedLng;

		// The fragment is declared in the layout, so it and its buttons exist once setContentView
		// has run.
		TitleFragment titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle(detail.name);
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MapView mapView = (MapView) findViewById(R.id.shop_info_mapView);
		// toPoint turns degrees into integer millionths, e.g. latitude 31.2 becomes 31200000.
		mapView.addMarker(ShopMapFragment.toPoint(shopData.latitude, shopData.longitude), detail.name, null);
		mapView.addMarker(ShopMapFragment.toPoint(locationData.latitude, locationData.longitude), "我的位置", null);
		mapController = mapView.getController();
		mapController.setCenter(ShopMapFragment.toPoint(shopData.latitude, shopData.longitude));
		findViewById(R.id.shop_info_location).setOnClickListener(new ShopInfoToggleListener(this));

		((RatingBar) findViewById(R.id.shop_ratingbar)).setRating(detail.star.equals("") ? 0 : Float.parseFloat(detail.star));
		// Only the exact string "1" shows a badge; null or any other value hides it, because
		// "1".equals accepts null.
		findViewById(R.id.auth).setVisibility("1".equals(detail.auth) ? View.VISIBLE : View.GONE);
		findViewById(R.id.lisence).setVisibility("1".equals(detail.license) ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.shop_info_goodNum)).setText("好评数 " + detail.goodNum);
		((TextView) findViewById(R.id.shop_info_rate)).setText("好评率 " + detail.rate + "%");
		((TextView) findViewById(R.id.shop_xgfs)).setText("描述相符 " + detail.descPercent + "%");
		((TextView) findViewById(R.id.shop_fufs)).setText("服务态度 " + detail.servePercent + "%");
		((TextView) findViewById(R.id.shop_kdfs)).setText("发货速度 " + detail.expressPercent + "%");
		((TextView) findViewById(R.id.shop_merchantaddress)).setText(detail.address);
		findViewById(R.id.shop_detail_contact).setOnClickListener(new ShopInfoContactListener(this));
	}
}
