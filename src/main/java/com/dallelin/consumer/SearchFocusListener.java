/*
 * On a touch of the search field, swaps the history panel for the tips panel, reloads saved
 * keywords into a fresh list adapter, sizes the list to its rows and fills the remaining screen
 * height with the filler image.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dallelin.consumer.utils.AppHelper;

final class SearchFocusListener implements View.OnTouchListener {
	final SearchFragment2 owner;

	SearchFocusListener(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		owner.searchHistoryLayout.setVisibility(View.GONE);
		owner.searchTipsLayout.setVisibility(View.VISIBLE);
		owner.cancelTitleButton.setVisibility(View.VISIBLE);
        // This runs for every touch event, down, move and up alike, so the history is reloaded and
        // the adapter replaced several times per tap.
        owner.historyKeywords = AppHelper.loadSearchHistory();
        owner.tipAdapter = new ArrayAdapter(owner.getActivity(), R.layout.search_tip_item2, owner.historyKeywords);
        owner.tipsList.setAdapter(owner.tipAdapter);
        SearchFragment2.setListViewHeight(owner.tipsList);
        int sideLayoutHeight = owner.sideLayout.getHeight();
        int screenHeight = AppHelper.getScreenHeight(owner.getActivity());
        // Grows the filler only when the side layout is shorter than the screen, e.g. 1920 px
        // minus 1500 px gives 420 px.
        if ( screenHeight > sideLayoutHeight ) {
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)owner.fillInImage.getLayoutParams();
            layoutparams.height = screenHeight - sideLayoutHeight;
            owner.fillInImage.setLayoutParams(layoutparams);
        }
        if ( owner.historyKeywords.size() == 0 ) {
			owner.emptyText.setVisibility(View.VISIBLE);
			owner.tipsList.setVisibility(View.GONE);
		} else {
			owner.emptyText.setVisibility(View.GONE);
			owner.tipsList.setVisibility(View.VISIBLE);
			owner.clearText.setVisibility(View.VISIBLE);
		}
        owner.tipsList.setOnItemClickListener(new TipItemClickListener(this));
		// Returning false lets the field still take focus and handle the touch itself.
		return false;
	}
}
