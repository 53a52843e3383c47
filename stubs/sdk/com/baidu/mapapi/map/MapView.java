package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu map view. It draws no map: it keeps a centre and places each marker, and
 * an open popup, as a child view at its offset from the centre at a fixed zoom.
 */
public class MapView extends FrameLayout {
	private final MapController controller = new MapController(this);
	private final Map<View, GeoPoint> points = new HashMap<View, GeoPoint>();
	GeoPoint center = new GeoPoint(0, 0);
	/** The map service's street level. */
	private static final int ZOOM = 14;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	/** Adds a marker that shows title at point; a tap on it runs listener. */
	public TextView addMarker(GeoPoint point, String title, View.OnClickListener listener) {
		TextView marker = new TextView(getContext());
		marker.setText(title);
		marker.setTextColor(0xffffffff);
		marker.setBackgroundColor(0xffc8102e);
		marker.setPadding(6, 2, 6, 2);
		marker.setOnClickListener(listener);
		addAt(marker, point);
		return marker;
	}

	/** Shows view with its bottom centre on point. */
	public void addAt(View view, GeoPoint point) {
		points.put(view, point);
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void removeView(View view) {
		points.remove(view);
		super.removeView(view);
	}

	public void clearMarkers() {
		points.clear();
		removeAllViews();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Pixels per millionth of a degree: the world is 256 pixels wide at zoom 0.
		double scale = (256.0 * (1 << ZOOM)) / 360e6;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			GeoPoint p = points.get(child);
			if (p == null) {
				continue;
			}
			// Latitude is scaled linearly here, just as longitude is, unlike Baidu's Mercator map,
			// where a millionth of a degree north spans more pixels the farther the point is from
			// the equator. At zoom 14, an offset of 10000 millionths gives (int)(10000 × 0.01165)
			// = 116 pixels.
			int x = (right - left) / 2 + (int) ((p.getLongitudeE6() - center.getLongitudeE6()) * scale);
			int y = (bottom - top) / 2 - (int) ((p.getLatitudeE6() - center.getLatitudeE6()) * scale);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			child.layout(x - w / 2, y - h, x - w / 2 + w, y);
		}
	}
}
