/*
 * Lists every product a shake finds and opens the product for a tapped row. onCreate builds a
 * two-map request: the city, then the point with the category and price taken from the intent
 * extras. It then runs ShakeProductsRequest, whose replies go to ShakeHandler.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dallelin.consumer.adapter.ShakeListAdapter;
import com.dallelin.consumer.model.ShakeProductsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every product that a shake finds, as a list; a row opens the product. The shake screen's
 * "查看全部" (ShakeAllClickListener) opens it with its filters as extras "cate" and "price", as
 * AWaveFragment.onShake sends them.
 */
public class ShakeActivity extends BaseFragmentActivity {
	ShakeProductsRequest dataAdapter;
	ShakeListAdapter listAdapter;
	Handler handler = new ShakeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_list_layout);
		findViewById(R.id.shake_list_layout_ImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.shake_list_layout_lv);
		// Starts empty, so the list is blank until the request answers.
		listAdapter = new ShakeListAdapter(this, new ArrayList());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ShakeItemClickListener(this));

		// The city comes alone in the first map; the shake filters come together in the second.
		List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
		Map<String, Object> cityParam = new HashMap<String, Object>();
		cityParam.put("city", SSWineApplication.currentCity);
		params.add(cityParam);
		Map<String, Object> shakeParam = new HashMap<String, Object>();
		// Longitude first, for example "121.47,31.23".
		shakeParam.put("point", String.valueOf(SSWineApplication.selectedLng) + "," + SSWineApplication.selectedLat);
		// An extra that is missing is stored as a null value; HashMap allows this.
		shakeParam.put("cate", getIntent().getStringExtra("cate"));
		shakeParam.put("price", getIntent().getStringExtra("price"));
		params.add(shakeParam);
		dataAdapter = new ShakeProductsRequest(params, handler, this);
		dataAdapter.markFinish();
		dataAdapter.execute(params);
	}
}
