/*
 * Vertical A–Z index view. onDraw splits the height into 26 equal cells and paints each letter in
 * its cell, with the chosen one in a different colour. onTouchEvent maps the finger's y to a cell
 * and updates chosen, calling the listener only when the cell changes. Release or cancel clears
 * the highlight and the shaded background.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z side index of the city list: draws the letters top to bottom and tells its listener
 * which letter a touch or a drag is on.
 */
public class MyLetterListView extends View {
	/** Told the letter under the finger, once each time it changes. */
	public interface LetterSelectListener {
		void onLetterSelected(String letter);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private LetterSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is held. It returns to -1 when the finger lifts, so pressing the same
	 * letter again reports it again.
	 */
	private int chosen = -1;

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLetterSelectListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a height of 520 gives cells of 20. Letter i gets its baseline at 20*(i+1) - 4,
		// so A is drawn at 16 and Z at 516.
		float cell = getHeight() / (float) LETTERS.length;
		// 80% of the smaller of cell height and view width, so a letter fits both a short list and
		// a narrow strip.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.rgb(204, 51, 0) : Color.rgb(85, 85, 85));
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y 130 in a height of 520 gives 130/520*26 = 6.5, truncated to 6, "G". A y a
		// little above the top truncates toward zero to 0, and a y at or below the bottom gives 26
		// or more, which the range check rejects.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(0x22000000);
			// Staying within one cell during a drag neither calls the listener nor redraws.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterSelected(LETTERS[index]);
				}
				invalidate();
			}
			// Returning true for the down event keeps the rest of the drag coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			chosen = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
