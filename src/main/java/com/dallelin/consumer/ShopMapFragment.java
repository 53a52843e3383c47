/*
 * Draws the host ShopNearbyActivity's pois as map markers; a marker tap fills a popup with the
 * shop's name, address and distance, and a popup tap opens that shop. onCreateView builds the map
 * and one popup overlay that serves every marker. onActivityCreated then needs the host to be a
 * ShopNearbyActivity, centres the map and draws the markers. addShopOverlays and moveToLocation
 * are public, so they can run again after the list or place changes, and toPoint also serves
 * ShopInfoActivity.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dallelin.consumer.model.MerchantSummary;
import com.dallelin.consumer.utils.ActivityLauncher;

/**
 * The shops of ShopNearbyActivity on a map: a marker for each shop, a tap on a marker shows the
 * shop's name and address over it, and a tap on that popup opens the shop.
 */
public final class ShopMapFragment extends Fragment {
	ShopNearbyActivity activity;
	MapView mapView;
	PopupOverlay popupOverlay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.map_layout2, null);
		mapView = (MapView) v.findViewById(R.id.map_layout_mapView);
		popupOverlay = new PopupOverlay(mapView);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (ShopNearbyActivity) getActivity();
		// The place chosen last, else the user's own position.
		if (activity.getLatitude() != 0 || activity.getLongitude() != 0) {
			// Only both coordinates at zero means nothing was chosen; a place with one zero
			// coordinate still counts.
			moveToLocation(activity.getLatitude(), activity.getLongitude(), false);
		} else {
			moveToLocation(SSWineApplication.selectedLat, SSWineApplication.selectedLng, false);
		}
		addShopOverlays();
	}

	/** Draws a marker for each shop in the activity's list, in place of the earlier ones. */
	public void addShopOverlays() {
		// Clearing first keeps repeated calls from stacking duplicate markers.
		mapView.clearMarkers();
		for (final MerchantSummary shop : activity.pois) {
			// coordX is the longitude and coordY the latitude.
			final GeoPoint point = toPoint(shop.coordY, shop.coordX);
			// Each listener captures its own shop and point, so a tap shows that marker's shop.
			mapView.addMarker(point, shop.name, new View.OnClickListener() {
				@Override
				public void onClick(View marker) {
					showShop(shop, point);
				}
			});
		}
	}

	private void showShop(final MerchantSummary shop, GeoPoint point) {
		// A fresh popup view is inflated on every tap.
		View pop = LayoutInflater.from(getActivity()).inflate(R.layout.shop_address_pop, null);
		((TextView) pop.findViewById(R.id.paopao_address)).setText(shop.name + "\n" + shop.address);
		((TextView) pop.findViewById(R.id.paopao_distance)).setText(shop.distance + "km");
		pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.startShopDetail(getActivity(), shop);
			}
		});
		popupOverlay.showPopup(pop, point);
	}

	/**
	 * Centres the map on the point. The stand-in map has no animation, so animate changes
	 * nothing.
	 */
	public void moveToLocation(double latitude, double longitude, boolean animate) {
		mapView.getController().setCenter(toPoint(latitude, longitude));
	}

	/** Baidu points are in millionths of a degree. */
	static GeoPoint toPoint(double latitude, double longitude) {
		// Multiplies by one million and truncates toward zero: 39.9087 gives 39908700, and
		// -0.0000005 gives 0.
		return new GeoPoint((int) (latitude * 1000000.0D), (int) (longitude * 1000000.0D));
	}
}
