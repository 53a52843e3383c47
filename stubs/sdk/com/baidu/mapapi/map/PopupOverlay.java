package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Stand-in for the Baidu map popup: one view at a time, shown over a point of its MapView. */
public class PopupOverlay {
	private final MapView mapView;
	private View shown;

	public PopupOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void showPopup(View view, GeoPoint point) {
		hidePop();
		shown = view;
		mapView.addAt(view, point);
	}

	public void hidePop() {
		if (shown != null) {
			mapView.removeView(shown);
			shown = null;
		}
	}
}
