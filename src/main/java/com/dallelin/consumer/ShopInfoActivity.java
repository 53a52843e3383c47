package com.dallelin.consumer;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.LocationItem;

/**
 * A shop and the user on a map. It opens centred on the shop; the location button
 * (ShopInfoToggleListener) moves the centre between the user and the shop. Extras: the shop's name,
 * latitude and longitude. Nothing in the app starts it.
 */
public class ShopInfoActivity extends BaseFragmentActivity {
	/** True while the map is centred on the user. */
	boolean mapReady;
	MapController mapController;
	LocationItem locationData = new LocationItem();
	LocationItem shopData = new LocationItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info_layout);
		shopData.latitude = getIntent().getDoubleExtra("latitude", 0);
		shopData.longitude = getIntent().getDoubleExtra("longitude", 0);
		locationData.latitude = SSWineApplication.selectedLat;
		locationData.longitude = SSWineApplication.selectedLng;

		TitleFragment titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle(getIntent().getStringExtra("name"));
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MapView mapView = (MapView) findViewById(R.id.shop_info_mapView);
		mapView.addMarker(ShopMapFragment.toPoint(shopData.latitude, shopData.longitude),
				getIntent().getStringExtra("name"), null);
		mapView.addMarker(ShopMapFragment.toPoint(locationData.latitude, locationData.longitude), "我的位置", null);
		mapController = mapView.getController();
		mapController.setCenter(ShopMapFragment.toPoint(shopData.latitude, shopData.longitude));
		findViewById(R.id.shop_info_location).setOnClickListener(new ShopInfoToggleListener(this));
	}
}
