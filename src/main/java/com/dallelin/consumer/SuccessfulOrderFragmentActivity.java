/*
 * Shows the confirmation after an order is placed, with order number, ¥ amount and shop name taken
 * from the orderid, order, price and shopName extras. The payment-terms note appears only when the
 * app-wide payChannel is the cash-on-delivery label. One button opens OrderDetailActivity for this
 * order and the other returns to the main screen. Both finish this screen so Back does not return
 * to it.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.ActivityLauncher;

// 订单提交 成功



public class SuccessfulOrderFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private TitleFragment titleBar;
	private TextView orderNumberText;
	private TextView orderMoneyText;
	private TextView distributionShopText;
	private TextView moneyTermsText;
	private Button checkOrderButton;
	private Button keepShoppingButton;
	
	private Intent intent;
	/**
	 * orderId and orderNumber are kept because onClick passes them on.
	 */
	private String orderId;
	private String orderNumber;
	private String price;
	private String shopName;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.successful_order);
		
		intent = this.getIntent();
		orderId = intent.getStringExtra("orderid");
		orderNumber = intent.getStringExtra("order");
		price = intent.getStringExtra("price");
		shopName = intent.getStringExtra("shopName");
		
		
		orderNumberText = (TextView) findViewById(R.id.order_number);
		orderMoneyText = (TextView) findViewById(R.id.order_money);	
		moneyTermsText = (TextView) findViewById(R.id.money_terms);	
		distributionShopText = (TextView) findViewById(R.id.distribution_shop);
		
		checkOrderButton = (Button) findViewById(R.id.check_order);
		keepShoppingButton = (Button) findViewById(R.id.keep_shopping);	
		// title
		titleBar = (TitleFragment) this.getSupportFragmentManager().findFragmentById(
				R.id.title_bar);
		titleBar.setTitle("订单提交成功");

		titleBar.setCloseListener(new SuccessfulOrderCloseListener(this));
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new SuccessfulOrderBackListener(this));
		

		orderNumberText.setText(orderNumber);	
		orderMoneyText.setText("¥"+price);
		distributionShopText.setText(shopName);
		if(SSWineApplication.payChannel.equals("货到付款")){
			moneyTermsText.setVisibility(View.VISIBLE);
		}else{
			moneyTermsText.setVisibility(View.GONE);
		}
		checkOrderButton.setOnClickListener(this);
		keepShoppingButton.setOnClickListener(this);
		
	}
	



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_order:
			// Opens the order with the hard-coded status "0" and its awaiting-shipment label.
			Intent intent=new Intent(this,OrderDetailActivity.class);
			intent.putExtra("id", orderId);
			intent.putExtra("order_num", orderNumber);
			intent.putExtra("status", "0");
			intent.putExtra("statusStr", "待发货");
			startActivity(intent);
			finish();
			break;
		case R.id.keep_shopping:			
			ActivityLauncher.startMain(this,0);
			finish();
			break;
		default:
			break;
		}			
	}
	
	
}
