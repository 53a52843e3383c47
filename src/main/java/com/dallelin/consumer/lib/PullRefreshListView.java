/*
 * Handles pulls itself in onTouchEvent once enablePullRefresh has run. Downward moves while the
 * first row shows grow the header, and the gesture's end starts a refresh or collapses it. A
 * refresh keeps the header open and blocks pulls until onRefreshComplete. The header gets state 2
 * while refreshing, 1 while a pull passes headerHeight, and 0 otherwise.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dallelin.consumer.R;

/**
 * A list that loads more rows when it is pulled down at its top. An XListViewHeader above the rows
 * grows with the pull; releasing it past the height of its content, or tapping that content, runs
 * the RefreshListener, and onRefreshComplete collapses it again.
 */
public class PullRefreshListView extends ListView {
	public interface RefreshListener {
		void onRefresh();
	}

	/** The header grows by the finger's travel divided by this. */
	private static final float PULL_RESISTANCE = 1.8f;

	private final XListViewHeader header;
	/** The header's content; HeightMeasureListener stores its laid-out height in headerHeight. */
	View headerView;
	/**
	 * Stays 0 until HeightMeasureListener stores it, and until then any pull refreshes on release.
	 */
	int headerHeight;
	private RefreshListener refreshListener;
	private boolean pullEnabled;
	private boolean refreshing;
	private int pulledHeight;
	/**
	 * -1 marks no gesture; a move without a preceding down then starts from its own position.
	 */
	private float lastY = -1;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new XListViewHeader(context);
		headerView = header.findViewById(R.id.msg_header_content);
		headerView.setOnClickListener(new RefreshClickListener(this));
		addHeaderView(header);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeightMeasureListener(this));
	}

	public void enablePullRefresh() {
		pullEnabled = true;
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** Shows the header at full height with its progress bar and runs the listener. */
	public void refresh() {
		// Calls during a refresh do nothing, so the listener runs once per refresh.
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setState(2);
		setPulledHeight(headerHeight);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** Collapses the header after a refresh. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setState(0);
		setPulledHeight(0);
	}

	private void setPulledHeight(int height) {
		pulledHeight = Math.max(height, 0);
		header.setVisibleHeight(pulledHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullEnabled || refreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			// Divided by the resistance: a 36-pixel finger move grows the header by 20.
			float dy = (ev.getRawY() - lastY) / PULL_RESISTANCE;
			lastY = ev.getRawY();
			// Applies only while the first row shows and either the header is open or the finger
			// goes down, so moving up shrinks an open header before the list scrolls.
			if (getFirstVisiblePosition() == 0 && (pulledHeight > 0 || dy > 0)) {
				setPulledHeight(pulledHeight + (int) dy);
				header.setState(pulledHeight > headerHeight ? 1 : 0);
				setSelection(0);
				return true;
			}
			break;
		// Up, cancel and every other action end the pull: past headerHeight it refreshes, anything
		// less collapses.
		default:
			lastY = -1;
			if (pulledHeight > headerHeight) {
				refresh();
			} else {
				setPulledHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
