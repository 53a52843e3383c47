/*
 * Shows one tab of bids filtered by a type argument. Each onResume builds fresh query parameters,
 * starts a new TaskListTask and binds a new adapter to that task's item list. BidListHandler then
 * receives the load result and updates the empty and error views. The retry and item listeners
 * read bidModel and queryParams, so both are replaced on every resume.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallelin.consumer.adapter.BidListAdapter;
import com.dallelin.consumer.model.TaskListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BidListFragment extends Fragment {

	private ListView listView;
	BidListAdapter adapter;
	LinearLayout emptyLayout;
	RelativeLayout networkErrorLayout;
	private String type = "";
	private Handler handler = new BidListHandler(this);
	TaskListTask bidModel;
	/**
	 * Holds a single map with the state filter; it is passed both to the task's constructor and to
	 * execute.
	 */
	List queryParams;

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {
		View view = layoutinflater.inflate(R.layout.bid_list_fragment, null);
		listView = (ListView) view.findViewById(R.id.listView);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
		networkErrorLayout = (RelativeLayout) view.findViewById(R.id.neterror);
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		Bundle bundle1 = getArguments();
		// The fragment must be created with arguments that hold type, since a missing arguments
		// bundle fails here; this runs before onResume reads type.
		type = bundle1.getString("type");
	}

	@Override
	public final void onResume() {
		super.onResume();
		queryParams = new ArrayList();
		Map querMap = new HashMap();
		// type "1" covers states 1, 2 and 3
		if(type.equals("1")){
			querMap.put("state", "1,2,3");
		}else{
			querMap.put("state", type);
		}
		queryParams.add(querMap);
		bidModel = new TaskListTask(queryParams, handler);
		bidModel.execute(queryParams);
		((BidListActivity) getActivity()).showLoading();
		// The adapter is built on bidModel.items itself, so the items the task fills are the ones
		// shown once the handler calls setBids.
		adapter = new BidListAdapter(getActivity(), bidModel.items, type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BidItemClickListener(this));
		networkErrorLayout.setOnClickListener(new BidListRetryListener(this));

	}
}
