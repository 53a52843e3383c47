/*
 * Builds the side search panel for a shop screen: a search field with keyword history, and two
 * groups of filter buttons, wine type and price, where one button per group is chosen at a time.
 * onCreateView finds the views and wires the buttons and the clear footer; onActivityCreated,
 * which runs after it, wires the field's touch and editor listeners. The chosen filters and the
 * shop id live in static fields, so they outlast the view and are shared by every instance, while
 * helper listener classes read and write the package-private fields directly.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment2 extends Fragment implements View.OnClickListener {
    private Handler handler = new Handler();
	LinearLayout searchHistoryLayout;
	LinearLayout searchTipsLayout;
	AutoCompleteTextView searchEdit;
	ListView tipsList;
	List historyKeywords;
	ArrayAdapter tipAdapter;
	TextView emptyText;
	private View clearFooter;
	TextView clearText;
	private ImageView clearImage;
	LinearLayout sideLayout;
	private LinearLayout filterLayout;
	private Button cancelButton;
	private Button confirmButton;
	Button cancelTitleButton;
	ImageView fillInImage;
	public static String shopId;
	public static String wineType = "0";
	public static String priceRange = "1";
    /**
     * Filled in onCreateView in the order of the id arrays, so index 0 is the button
     * ResetFilterListener marks as chosen.
     */
    ArrayList wineTypeButtons = new ArrayList();
    ArrayList priceButtons = new ArrayList();
    /**
     * Seven wine type ids and five price ids; each must name a Button in the layout, or the setup
     * loops below fail.
     */
    private int wineTypeIds[] = { R.id.wine_type_bt1, R.id.wine_type_bt2, R.id.wine_type_bt3, R.id.wine_type_bt4, R.id.wine_type_bt5,
        R.id.wine_type_bt6, R.id.wine_type_bt7 };
    private int priceIds[] = { R.id.price_bt1, R.id.price_bt2, R.id.price_bt3, R.id.price_bt4, R.id.price_bt5 };

    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.side_chose_layout, null);
        searchEdit = (AutoCompleteTextView)view.findViewById(R.id.sliding_menu_title_edt);
        searchEdit.setVisibility(View.VISIBLE);
        clearImage = (ImageView)view.findViewById(R.id.modify_username_colse);
        clearImage.setVisibility(View.VISIBLE);
        emptyText = (TextView)view.findViewById(R.id.noSearch);
        tipsList = (ListView)view.findViewById(R.id.list);
    	clearFooter = LayoutInflater.from(getActivity()).inflate(R.layout.search_clear, null);
        clearText = (TextView)clearFooter.findViewById(R.id.search_clear_tv);
        clearText.setOnClickListener(this);
        // Added before any adapter is set; SearchFocusListener sets the adapter later, and older
        // Android releases reject footers added after setAdapter.
        tipsList.addFooterView(clearFooter);
        // The fragment must be created with an arguments bundle; a missing "id" becomes the empty
        // string.
        shopId = getArguments().getString("id");
        if ( shopId == null ) shopId = "";
        sideLayout = (LinearLayout)view.findViewById(R.id.side_layout);
        filterLayout = (LinearLayout)view.findViewById(R.id.layout6);
        filterLayout.setVisibility(View.VISIBLE);
        searchHistoryLayout = (LinearLayout)view.findViewById(R.id.layout7);
        searchTipsLayout = (LinearLayout)view.findViewById(R.id.layout8);
        fillInImage = (ImageView)view.findViewById(R.id.fill_in_image);
        // Deferred by 100 ms so the side layout has a chance to be laid out before its height is
        // read.
        handler.postDelayed(new SideLayoutSizer(this), 100L);
        cancelTitleButton = (Button)view.findViewById(R.id.cancel_title);
        cancelButton = (Button)view.findViewById(R.id.cancel);
        confirmButton = (Button)view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ConfirmFilterListener(this));
        cancelButton.setOnClickListener(new ResetFilterListener(this));
        cancelTitleButton.setOnClickListener(new CloseSearchListener(this));
        // Clearing first keeps the lists from holding stale buttons when the view is created again
        // for the same fragment instance.
        wineTypeButtons.clear();
        priceButtons.clear();
        // One listener instance serves all seven wine buttons and another all five price buttons;
        // the number picks the group.
        ButtonClickListener buttonclicklistener = new ButtonClickListener(1);
        for ( int i = 0; i < wineTypeIds.length; i++ ) {
            Button button = (Button)view.findViewById(wineTypeIds[i]);
            button.setOnClickListener(buttonclicklistener);
            wineTypeButtons.add(button);
        }
        ButtonClickListener buttonclicklistener1 = new ButtonClickListener(2);
        for ( int i = 0; i < priceIds.length; i++ ) {
        	Button button1 = (Button)view.findViewById(priceIds[i]);
        	button1.setOnClickListener(buttonclicklistener1);
        	priceButtons.add(button1);
        }
        return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchEdit.setOnTouchListener(new SearchFocusListener(this));
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
        clearImage.setOnClickListener(new ClearTextListener(this));
    }

	/**
	 * Sets every button in the list to the plain background, shape5; callers then mark the chosen
	 * one with shape3.
	 */
	public static void resetButtons(ArrayList buttons) {
        for ( int i = 0; i < buttons.size(); i++ ) {
            AppHelper.setViewBackground((View)buttons.get(i), R.drawable.btn_bg_shape5);
        }
    }

	/**
	 * Returns the panel to the history view and hides the keyboard; reached when the cancel title
	 * button is clicked.
	 */
	public final void showHistory() {
		searchHistoryLayout.setVisibility(View.VISIBLE);
		searchTipsLayout.setVisibility(View.GONE);
		cancelTitleButton.setVisibility(View.GONE);
		InputMethodManager inputmethodmanager = (InputMethodManager)getActivity().getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	public final void onClick(View view) {
		switch ( view.getId() ) {
        case R.id.search_clear_tv:
		    // Deletes the saved history file, storageDir followed by data/history.dat, then
		    // reloads the keyword list.
		    FileUtils.deleteFileByPath((new StringBuilder(String.valueOf(SSWineApplication.storageDir))).append("data/history.dat").toString());
		    historyKeywords = AppHelper.loadSearchHistory();
		    tipAdapter.notifyDataSetChanged();
		    // With no keywords left, the list, clear footer included, is hidden and the empty text
		    // shown.
		    if ( historyKeywords.size() == 0 ) {
				emptyText.setVisibility(View.VISIBLE);
				tipsList.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.GONE);
				clearText.setVisibility(View.VISIBLE);
			}
		    break;
		}
	}

	// Sets the list's height to the summed height of all its items.
	static void setListViewHeight(ListView listview) {
        // Once a footer exists, getAdapter returns the wrapping adapter, so the count and the
        // summed height include the clear footer.
        ListAdapter listadapter = listview.getAdapter();
        if ( listadapter != null ) {
        	int height = 0;
        	for ( int i = 0; i < listadapter.getCount(); i++ ) {
                View listitem = listadapter.getView(i, null, listview);
                // measure(0, 0) passes UNSPECIFIED for both sides, so each freshly inflated row
                // reports its natural height.
                listitem.measure(0, 0);
                height += listitem.getMeasuredHeight();
            }
        	ViewGroup.LayoutParams layoutparams = listview.getLayoutParams();
        	// n rows have n - 1 dividers: three 40 px rows with a 2 px divider give 120 + 4 = 124
        	// px.
        	layoutparams.height = height + listview.getDividerHeight() * (listadapter.getCount() - 1);
        	listview.setLayoutParams(layoutparams);
        }
	}

	/**
	 * Keeps one button chosen per group: a click resets the group's backgrounds, stores the
	 * clicked button's content description as the static wine type (group 1) or price range (group
	 * 2), then highlights it.
	 */
	final class ButtonClickListener implements View.OnClickListener {
		int group;

	    public ButtonClickListener(int group) {
			this.group = group;
		}

	    @Override
	    public final void onClick(View view) {
	        switch ( group ) {
			case 1:
				resetButtons(wineTypeButtons);
	            wineType = view.getContentDescription().toString();
				break;
	            
			case 2:
				resetButtons(priceButtons);
	            priceRange = view.getContentDescription().toString();
				break;
			}
	        AppHelper.setViewBackground(view, R.drawable.btn_bg_shape3);
		}
	}
}
