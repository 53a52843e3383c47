/*
 * Lists the user's orders and filters them between recent and older ones. Each load clears the
 * shared orders parameter list, adds one map whose range is "0" or "1", executes the single
 * OrderListRequest with it, and shows the loading state. The adapter is built over that request's
 * own orders list, and allOrdersHandler is given to both. The popup from showFilterPopup picks the
 * range through onClick, and a result code 101 from a started screen reloads with the last range.
 */
package com.dallelin.consumer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.adapter.OrderStatusAdapter;
import com.dallelin.consumer.model.OrderListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllordersFragment extends BaseFragmentActivity implements View.OnClickListener {

	TextView stateText;
	ListView orderListView;
	LinearLayout emptyLayout;
	OrderStatusAdapter orderAdapter;
	EditText searchEdit;
	RelativeLayout searchLayout;
	View deliverView;
	RelativeLayout netErrorLayout;
	// 全部订单显示范围0:三个月内1:三个月以前
	int rangeIndex = 0;

	/**
	 * Holds the request parameters, one map with the range key, not the order results; the adapter
	 * reads orderRequest.orders instead.
	 */
	List orders = new ArrayList();
	Map params;
	OrderListRequest orderRequest;
	private Button leftButton;

	@SuppressLint("HandlerLeak")
	public Handler allOrdersHandler = new AllOrdersHandler(this);
	private PopupWindow filterPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.allorders);
		leftButton = (Button) findViewById(R.id.allorders_left_button);
		stateText = (TextView) findViewById(R.id.allorders_state);
		searchEdit = (EditText) findViewById(R.id.alorder_search_edit);
		orderListView = (ListView) findViewById(R.id.allorders_listView);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		searchLayout = (RelativeLayout) findViewById(R.id.alorder_search);
		deliverView = (View) findViewById(R.id.alorder_deliver);
		netErrorLayout = (RelativeLayout) findViewById(R.id.neterror);

		// Clearing before adding keeps exactly one parameter map in the list.
		orders.clear();
		params = new HashMap();
		params.put("range", "0");
		orders.add(params);
		orderRequest = new OrderListRequest(orders, allOrdersHandler, this);
		orderRequest.execute(orders);
		showLoading();

		orderAdapter = new OrderStatusAdapter(this, orderRequest.orders,
				allOrdersHandler);
		orderListView.setAdapter(orderAdapter);
		leftButton.setOnClickListener(new AllOrdersCloseListener(this));
		stateText.setOnClickListener(new AllOrdersMenuListener(this));

		orderListView.setOnItemClickListener(new AllOrdersItemListener(this));
		searchEdit
				.setOnEditorActionListener(new AllOrdersSearchListener(this));
		netErrorLayout.setOnClickListener(new AllOrdersRefreshListener(this));
	}

	public final void showFilterPopup() {
		View contentView = getLayoutInflater().inflate(
				R.layout.allorders_popwindow, null);
		// The popup is 80 px wider than the state label, is focusable, and shows 3 px below the
		// label; clicks on its two labels go to onClick.
		filterPopup = new PopupWindow(contentView, stateText.getWidth() + 80,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		filterPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		filterPopup.showAsDropDown(stateText, 0, 3);

		TextView ago = (TextView) contentView.findViewById(R.id.orderpop_ago);
		TextView later = (TextView) contentView
				.findViewById(R.id.orderpop_later);
		ago.setText("三个月内订单");
		later.setText("三个月前订单");
		ago.setOnClickListener(this);
		later.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both cases repeat the reload with range "0" or "1", update the label and close the
		// popup. filterPopup is already set here, because these views only exist inside it.
		case R.id.orderpop_ago:
			stateText.setText("三个月内订单");
			rangeIndex = 0;
			orders.clear();
			params = new HashMap();
			params.put("range", "0");
			orders.add(params);
			orderRequest.execute(orders);
			showLoading();
			filterPopup.dismiss();
			break;
		case R.id.orderpop_later:
			stateText.setText("三个月前订单");
			rangeIndex = 1;
			orders.clear();
			params = new HashMap();
			params.put("range", "1");
			orders.add(params);
			orderRequest.execute(orders);
			showLoading();
			filterPopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 101 reloads, reusing the current parameter list and so the last chosen
		// range; the request code is not checked.
		switch (resultCode) {
		case 101:// 重新获取订单列表
			orderRequest.execute(orders);
			orderAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
