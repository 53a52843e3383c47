/*
 * Sends an ItemListRequest and shows its items in a ListView through a ClassifyAdapter, with an
 * empty layout and a network-error layout. Row taps go to ClassifyItemClickListener, error-layout
 * taps go to ClassifyRetryClickListener, and the request is given a ClassifyHandler built on this
 * activity.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallelin.consumer.adapter.ClassifyAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.ItemListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseFragmentActivity {

	private TitleFragment titleBar;
	
	private ListView classifyList;
	
	ClassifyAdapter classifyAdapter;
	
	 ItemListRequest classifyLoader;
	
	 List classifyData;
	
	LinearLayout emptyLayout;
	
	RelativeLayout netErrorLayout;

	public Handler handler = new ClassifyHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.classify_layout);
		
		this.titleBar = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.setTitle("分类购买");
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.setLeftClickListener(new ClassifyBackClickListener(this));
		
		classifyList = (ListView)findViewById(R.id.classify_list);
		
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		
		netErrorLayout = (RelativeLayout)findViewById(R.id.neterror);
		
		// The request parameters are a list holding one map, with orderStatusList set to
		// "0,1,2,3".
		classifyData = new ArrayList();
		
		Map items = new HashMap();
		
		items.put("orderStatusList", "0,1,2,3");
		
		classifyData.add(items);
		
		classifyLoader = new ItemListRequest(classifyData, handler, this);
		
		// markFinish is called on the request before execute starts it.
		classifyLoader.markFinish();
		
		classifyLoader.execute(classifyData);
		
		// The adapter is given classifyLoader.items, the request's own item list, right after
		// execute is called.
		classifyAdapter = new ClassifyAdapter(this,classifyLoader.items);
		
		classifyList.setAdapter(classifyAdapter);
		
		classifyList.setOnItemClickListener(new ClassifyItemClickListener(this));
		
		netErrorLayout.setOnClickListener(new ClassifyRetryClickListener(this));
	}

}
