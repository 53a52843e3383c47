/*
 * Inflates its layout into itself, applies the optional background and hint attributes, then hands
 * this view to a text watcher and to the clear button's click listener. The clear button starts
 * invisible. Callers read the text with getQuery, fill it with setKeyword, and pass a key listener
 * through setSearchListener.
 */
package com.dallelin.consumer.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dallelin.consumer.R;

/**
 * A search box from R.layout.search_edit_layout: an edit text and a clear button that shows while
 * there is text and empties the field when tapped. The screen's key listener gets the field's
 * keys, so it can search on Enter. The attrs editBackground and showTip give the field's
 * background and hint.
 */
public class SearchView extends LinearLayout {
	/** The type of searchListener, which SearchTextWatcher reads; no screen sets one. */
	public interface SearchListener {
	}

	EditText editText;
	View clearButton;
	SearchListener searchListener;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.search_edit_layout, this, true);
		editText = (EditText) findViewById(R.id.auto_edit_view);
		clearButton = findViewById(R.id.clear);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
		Drawable background = a.getDrawable(R.styleable.SearchView_editBackground);
		if (background != null) {
			editText.setBackgroundDrawable(background);
		}
		// hasValue tells an absent hint from an empty one, so without showTip the layout's own
		// hint stays.
		if (a.hasValue(R.styleable.SearchView_showTip)) {
			editText.setHint(a.getString(R.styleable.SearchView_showTip));
		}
		a.recycle();
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		clearButton.setVisibility(View.INVISIBLE);
		editText.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
	}

	public void setSearchListener(View.OnKeyListener listener) {
		// Sets the field's OnKeyListener, replacing any earlier one; searchListener is left
		// unchanged.
		editText.setOnKeyListener(listener);
	}

	public void setKeyword(String keyword) {
		// Setting text runs the text watcher too, as typing would.
		editText.setText(keyword);
	}

	public String getQuery() {
		return editText.getText().toString();
	}

	public void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the field must be attached to a window for the
		// keyboard to be hidden.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
