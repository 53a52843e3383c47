/*
 * Shows the reviews of one product, whose id comes from the "pid" extra, by running a
 * ReviewListRequest and binding its reviews list to an EvaluateListAdapter. The filter RadioGroup,
 * the retry tap on the network-error layout and the title-bar back button each go to a listener
 * built on this activity. The request is given a CommentHandler built on this activity.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dallelin.consumer.adapter.EvaluateListAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.ReviewListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseFragmentActivity {
	
	private TitleFragment titleBar;
	 private RadioGroup filterGroup;
	 ListView evaluateList;
	 EvaluateListAdapter evaluateAdapter;
	 ReviewListRequest evaluateLoader;
	 List evaluateData = new ArrayList();
	 private Button favourableButton;
	 private Button mediumButton;
	 private Button negativeButton;
	 LinearLayout emptyLayout;
	 Map evaluateParams;
	 String productId;
	 RelativeLayout netErrorLayout;
	 
	 public Handler handler = new CommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.merch_evaluate_layout);
		
		this.productId = getIntent().getStringExtra("pid");
		
		this.titleBar = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.setLeftClickListener(new CommentBackClickListener(this));
		
		this.titleBar.setTitle("商品评论");
		
		filterGroup = (RadioGroup) findViewById(R.id.group);
		evaluateList = (ListView)findViewById(R.id.merch_evaluate_listview);
		favourableButton = (Button)findViewById(R.id.merch_evaluate_favourable_comment);
		mediumButton = (Button)findViewById(R.id.merch_evaluate_medium_comment);
		negativeButton = (Button)findViewById(R.id.merch_evaluate_negative_comment);
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		netErrorLayout = (RelativeLayout)findViewById(R.id.neterror);
		
		evaluateData.clear();
		
		evaluateParams = new HashMap();
		
		// The request list holds one map with the product id and rate "1"; the map stays in
		// evaluateParams and the list in evaluateData, both fields of the activity.
		evaluateParams.put("id", productId);
		
		evaluateParams.put("rate", "1");
		
		evaluateData.add(evaluateParams);
		
		evaluateLoader = new ReviewListRequest(evaluateData,handler,this);
		
		evaluateLoader.execute(evaluateData);
		
		// showLoading runs after execute is called, and the adapter is then bound to
		// evaluateLoader.reviews, the request's own list.
		showLoading();
		
		evaluateAdapter = new EvaluateListAdapter(this, evaluateLoader.reviews);
		
		evaluateList.setAdapter(evaluateAdapter);
		
		netErrorLayout.setOnClickListener(new CommentRetryClickListener(this));
		
		filterGroup.setOnCheckedChangeListener(new CommentFilterCheckListener(this));
		
	}

}
