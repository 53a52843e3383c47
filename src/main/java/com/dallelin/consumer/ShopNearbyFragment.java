/*
 * Shows nearby shops in a list with a load-more footer. onCreateView builds the views and the
 * footer. onActivityCreated takes the page from the host activity, starts an area-list task that
 * reports back through handler, and binds an adapter over the activity's POI list. The activity
 * then hands results to showShops, which sets the footer and the empty state. The footer listener
 * raises page and asks the activity to reload, and onStop writes page back.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.adapter.SearchResultAdapter;
import com.dallelin.consumer.model.AreaListTask;
import com.dallelin.consumer.model.MerchantSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopNearbyFragment extends Fragment {
	private SearchResultAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		
		// Inflated with a null parent, so the root's layout parameters are not resolved against a
		// container.
		View v = inflater.inflate(R.layout.shop_nearby_fragment, null);
		emptyLayout = (RelativeLayout)v.findViewById(R.id.empty_layout);
		emptyTip = (TextView)v.findViewById(R.id.empty_tip);
		
		listView = (ListView)v.findViewById(R.id.shop_listview);
		
		// The footer is added here, before onActivityCreated sets the adapter, because on older platform releases
		// ListView takes footers only before an adapter is set.
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View footView =mInflater.inflate(R.layout.bottom_item_addmore, null);
		loadingLayout = (RelativeLayout)footView.findViewById(R.id.loading);
		addMoreText = (TextView)footView.findViewById(R.id.add_msg);
		
		// The loading indicator starts visible, so the footer shows progress until showShops first
		// decides what it shows.
		loadingLayout.setVisibility(View.VISIBLE);		
		addMoreText.setOnClickListener(loadMoreListener);
		
		listView.addFooterView(footView);
		
		return v;
	}  
	
	

	@Override
	public void onActivityCreated(
			Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The value of getActivity() must be a ShopNearbyActivity or this cast throws.
		activity = (ShopNearbyActivity)getActivity();
		// The page is restored from the activity here and written back in onStop, so it survives this
		// fragment.
		page = activity.getCurrentPage();

		
		List areaParams = new ArrayList();
		Map city = new HashMap();
		city.put("city", SSWineApplication.currentCity);
		areaParams.add(city);
		// The task reports through handler; on message 1001 ShopNearbyHandler2 points shops at the
		// task's items.
		loader = new AreaListTask(areaParams, handler, activity);
		loader.execute(areaParams);
		// The adapter reads the activity's POI list, the same list ShopNearbyItemClickListener2
		// indexes by row position.
		adapter = new SearchResultAdapter(getActivity(), activity.getPois());
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopNearbyItemClickListener2(this));
	}

	@Override
	public void onStop() {
		// The page is stored before super.onStop() runs.
		activity.setCurrentPage(page);
		super.onStop();
	}



	TextView addMoreText;
	int page = 1;
	ShopNearbyActivity activity;
	AreaListTask loader;
	
	/**
	 * Expects a non-null list whose last MerchantSummary has a non-null more field. A more of "1"
	 * shows the loading layout and the load-more text; any other value hides only the loading
	 * layout. An empty list hides the whole footer and shows the empty tip, which says no matching
	 * merchants were found.
	 */
	public void showShops(ArrayList results) {
		if(results.size() > 0){
			emptyLayout.setVisibility(View.GONE);
			MerchantSummary last = (MerchantSummary)results.get(results.size() - 1);
			if(last.more.equals("1")) {
				loadingLayout.setVisibility(View.VISIBLE);		
				addMoreText.setVisibility(View.VISIBLE);
			} else
				loadingLayout.setVisibility(View.GONE);
			
			adapter.setResults(results);
			adapter.notifyDataSetChanged();
		} else {
			addMoreText.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
				
			emptyTip.setText("没有找到相关商家！");
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	List shops = new ArrayList();
	private ListView listView;
	public Handler handler = new ShopNearbyHandler2(this);
	
	View.OnClickListener loadMoreListener = new LoadMoreClickListener(this);
	private RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;
	private TextView emptyTip;
}
