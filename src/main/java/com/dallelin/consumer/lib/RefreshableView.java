/*
 * Intercepts a downward drag from its content once that content is at its top and the finger has
 * passed the touch slop, then handles the rest of the gesture in onTouchEvent. Moves set the
 * header's top margin and switch between pull and release status. A release in release status
 * opens the header, shows progress and calls the listener, and any other release hides it.
 * setStatus alone changes the arrow, progress bar and texts. Only finishRefreshing leaves
 * refreshing status, since touches cannot.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallelin.consumer.R;

/**
 * A vertical container that refreshes when its content, scrolled to its top, is pulled down. The
 * R.layout.pull_to_refresh header sits above the content, hidden by a negative top margin. It
 * follows the pull, tells whether a release will refresh and when the last refresh was, and shows
 * progress from the release until finishRefreshing.
 */
public class RefreshableView extends LinearLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int STATUS_PULL = 0;
	private static final int STATUS_RELEASE = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_DONE = 3;

	private final View header;
	private final ImageView arrow;
	private final ProgressBar progressBar;
	private final TextView description;
	private final TextView updatedAt;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener listener;
	/**
	 * Starts as DONE, so the first pull's status differs and fills the header texts.
	 */
	private int status = STATUS_DONE;
	/**
	 * -1 until the first finishRefreshing; until then the header says it was never updated.
	 */
	private long lastUpdate = -1;
	private float downY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflated with this as parent but not attached, so the layout's LinearLayout parameters
		// are kept.
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updatedAt = (TextView) header.findViewById(R.id.updated_at);
		// Reads the declared height, so the layout needs an exact size; wrap_content and
		// match_parent arrive as negative constants.
		headerHeight = header.getLayoutParams().height;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Index 0 puts the header first, so the content is child 1 in the scroll check.
		addView(header, 0);
		setHeaderTop(-headerHeight);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Hides the header again and records the time of this refresh. */
	public void finishRefreshing() {
		// Stamped before setStatus, so the texts it writes report this refresh.
		lastUpdate = System.currentTimeMillis();
		setStatus(STATUS_DONE);
		setHeaderTop(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && status != STATUS_REFRESHING) {
			boolean contentAtTop = getChildCount() < 2 || !getChildAt(1).canScrollVertically(-1);
			// Only a downward drag longer than touchSlop is taken over; shorter or upward moves
			// stay with the content.
			return contentAtTop && ev.getRawY() - downY > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (status == STATUS_REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header moves by half the finger's travel.
			int pull = (int) ((ev.getRawY() - downY) / 2);
			setHeaderTop(Math.max(pull, 0) - headerHeight);
			setStatus(pull > headerHeight ? STATUS_RELEASE : STATUS_PULL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (status == STATUS_RELEASE) {
				setStatus(STATUS_REFRESHING);
				setHeaderTop(0);
				if (listener != null) {
					listener.onRefresh();
				}
			} else {
				setStatus(STATUS_DONE);
				setHeaderTop(-headerHeight);
			}
			break;
		}
		return true;
	}

	private void setHeaderTop(int top) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = top;
		header.setLayoutParams(lp);
	}

	private void setStatus(int newStatus) {
		// An unchanged status returns early, so moves don't rewrite the header each time.
		if (newStatus == status) {
			return;
		}
		status = newStatus;
		boolean refreshing = newStatus == STATUS_REFRESHING;
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		arrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		arrow.setRotation(newStatus == STATUS_RELEASE ? 180 : 0);
		description.setText(refreshing ? R.string.refreshing
				: newStatus == STATUS_RELEASE ? R.string.release_to_refresh : R.string.pull_to_refresh);
		updatedAt.setText(updatedText());
	}

	private String updatedText() {
		if (lastUpdate < 0) {
			return getResources().getString(R.string.not_updated_yet);
		}
		long passed = System.currentTimeMillis() - lastUpdate;
		// A last update later than now, as after the clock is set back, gets its own text.
		if (passed < 0) {
			return getResources().getString(R.string.time_error);
		}
		long minutes = passed / 60000;
		if (minutes == 0) {
			return getResources().getString(R.string.updated_just_now);
		}
		// Largest whole unit: 59 minutes stays minutes, 90 gives 1 hour, 1500 gives 1 day.
		String ago = minutes < 60 ? minutes + "分钟" : minutes < 1440 ? minutes / 60 + "小时" : minutes / 1440 + "天";
		return getResources().getString(R.string.updated_at, ago);
	}
}
