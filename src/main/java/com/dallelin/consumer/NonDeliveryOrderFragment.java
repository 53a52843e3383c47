/*
 * Lists orders whose status matches the "state" extra, titled by the "title" extra. onCreate
 * builds an OrderListRequest with a one-entry list holding that status, and gives the request's
 * orders list to the adapter. Each onResume then runs the request, and its results and errors
 * arrive on orderListHandler. The back key reports result code 300 to the caller before finishing.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallelin.consumer.adapter.OrderListAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.OrderListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonDeliveryOrderFragment extends BaseFragmentActivity {

	List dataList = new ArrayList();
	private Map statusMap = new HashMap();
	
	private TitleFragment titleBar;
	private String titleText;
	private String stateValue;
	private Intent intent;
	
	OrderListAdapter orderAdapter;
	OrderListRequest orderData;
	
	ListView listView;
	LinearLayout emptyLayout;
	RelativeLayout errorLayout;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so orderData is already built here; the request runs each
		// time the screen comes to the front.
		orderData.execute(dataList);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.non_delivery_order_layout);
		
		intent = getIntent();
		
		stateValue = intent.getStringExtra("state");
		
		titleText = intent.getStringExtra("title");
		
		//titlebar初始化
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle(titleText);
		titleBar.setCloseListener(new ResultCloseListener(this));
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new FinishClickListener(this));
		
		listView = (ListView)findViewById(R.id.nondelivery_listView);
		emptyLayout = (LinearLayout) findViewById(R.id.nondelivery_emptylayout);
		errorLayout = (RelativeLayout) findViewById(R.id.neterror);
		
		dataList.clear();
		statusMap.put("status", stateValue);
		dataList.add(statusMap);
		orderData = new OrderListRequest(dataList, orderListHandler, this);
		showLoading();
		// The adapter shares orderData.orders, the list the request fills, so the handler only has
		// to refresh the view.
		orderAdapter = new OrderListAdapter(this, orderData.orders, stateValue, orderListHandler);
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		
		// Tapping the network-error layout is how the user retries the request.
		errorLayout.setOnClickListener(new RetryClickListener(this));
	}
	
	/**
	 * Set up by a field initializer before onCreate, which needs it for the request and the
	 * adapter.
	 */
	public Handler orderListHandler = new OrderListHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The caller gets this code whether or not anything changed here.
			setResult(300);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
