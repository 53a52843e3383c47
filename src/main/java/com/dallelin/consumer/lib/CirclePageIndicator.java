/*
 * Draws one circle per page of the attached ViewPager along a row or column, and a filled circle
 * at the current position. setViewPager, also reached through onAttachPager, stores the pager,
 * makes this view its page change listener and reads its current item. The pager's events then
 * update currentPage, pageOffset and snapPage, redraw, and pass on to the listener from
 * setOnPageChangeListener. Drawing and measuring read the page count from the pager's adapter each
 * time, so with no pager or adapter nothing is drawn.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallelin.consumer.R;

/**
 * One circle per page of a ViewPager, the current page's filled. The filled circle follows the
 * pager's scrolling, or with snap only its page changes. It takes the pager's page events and
 * hands them on to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PagerAttachListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Circle radius in pixels and the unit of spacing: each circle is two radii wide, with one
	 * radius of gap.
	 */
	private final float radius;
	private final int orientation;
	private final boolean centered;
	private final boolean snap;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	/**
	 * Last selected page; the filled circle stays here while snap is on.
	 */
	private int snapPage;
	/**
	 * Last state the pager reported; onPageSelected moves currentPage only while it is idle.
	 */
	private int scrollState;
	private float pageOffset;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, res.getInteger(R.integer.default_circle_indicator_orientation));
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, res.getBoolean(R.bool.default_circle_indicator_centered));
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, res.getBoolean(R.bool.default_circle_indicator_snap));
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, res.getDimension(R.dimen.default_circle_indicator_radius));
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, res.getColor(R.color.default_circle_indicator_page_color)));
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, res.getColor(R.color.default_circle_indicator_fill_color)));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, res.getColor(R.color.default_circle_indicator_stroke_color)));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, res.getDimension(R.dimen.default_circle_indicator_stroke_width)));
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Replaces any listener the pager had, so other code gets page events through
		// setOnPageChangeListener.
		pager.setOnPageChangeListener(this);
		currentPage = snapPage = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void onAttachPager(ViewPager pager) {
		setViewPager(pager);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int pageCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	private boolean horizontal() {
		return orientation == LinearLayout.HORIZONTAL;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		// Circles are three radii apart along the long axis.
		float pitch = radius * 3;
		int longSize = horizontal() ? getWidth() : getHeight();
		int longBefore = horizontal() ? getPaddingLeft() : getPaddingTop();
		int longAfter = horizontal() ? getPaddingRight() : getPaddingBottom();
		float longOffset = longBefore + radius;
		if (centered) {
			// Centring adds half the free length minus half the row. With width 200, no padding,
			// radius 4 and three pages: pitch 12, offset 4 + 100 - 18 = 86, centres at 86, 98 and
			// 110.
			longOffset += (longSize - longBefore - longAfter) / 2f - count * pitch / 2f;
		}
		// Across the long axis the circles sit one radius inside the padding; centring applies
		// only along the long axis.
		float shortOffset = (horizontal() ? getPaddingTop() : getPaddingLeft()) + radius;
		for (int i = 0; i < count; i++) {
			drawCircle(canvas, longOffset + i * pitch, shortOffset, pagePaint);
			if (strokePaint.getStrokeWidth() > 0) {
				drawCircle(canvas, longOffset + i * pitch, shortOffset, strokePaint);
			}
		}
		// Without snap the fill slides: page 2 scrolled a quarter of the way toward page 3 draws
		// at 2.25 pitches. With snap it jumps on selection only.
		float current = snap ? snapPage : currentPage + pageOffset;
		drawCircle(canvas, longOffset + current * pitch, shortOffset, fillPaint);
	}

	private void drawCircle(Canvas canvas, float along, float across, Paint paint) {
		canvas.drawCircle(horizontal() ? along : across, horizontal() ? across : along, radius, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		// count circles of two radii, plus count - 1 gaps of one radius, plus one pixel; radius 4
		// and three pages give 24 + 8 + 1 = 33.
		int longSize = (int) (count * 2 * radius + (count - 1) * radius + 1);
		int shortSize = (int) (2 * radius + 1);
		int width = (horizontal() ? longSize : shortSize) + getPaddingLeft() + getPaddingRight();
		int height = (horizontal() ? shortSize : longSize) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the leading edge; positionOffset, from 0 up to 1, is how far the
		// next page has come in.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		snapPage = position;
		// While the pager is dragging or settling, onPageScrolled keeps currentPage in step; only
		// an idle selection, such as a jump without scrolling, sets it here.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
		}
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only currentPage is saved; a freshly built view starts pageOffset and scrollState at
		// zero.
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Both positions take the saved page, so the fill shows there with or without snap.
		currentPage = snapPage = saved.currentPage;
		invalidate();
	}

	/** The current page, kept across a configuration change; SavedStateCreator rebuilds it. */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/** Reads the state back; the byte only sets this apart from the other constructor. */
		SavedState(Parcel in, byte unused) {
			super(in);
			// Reads in the order writeToParcel writes: superclass state first, then currentPage.
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
