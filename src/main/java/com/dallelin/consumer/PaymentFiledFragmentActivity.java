/*
 * Shown after a payment fails. onCreate copies the order id plus the order, count, subject, body,
 * price and shop name extras from the intent; each is null when absent. Returning to the cart
 * calls cancelPayment with "1", finishes SubmitOrderActivity.instance and opens ShopcartActivity.
 * Abandoning calls cancelPayment with "0" and finishes that same activity. Retrying builds a b_2
 * from the stored extras and closes this screen. The back key also calls cancelPayment with "0",
 * and every cancelPayment result arrives on paymentHandler.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PaymentFiledFragmentActivity extends BaseFragmentActivity implements View.OnClickListener{

	private TextView backRepayView;
	private Button putIntoCartButton;
	private Button abandonButton;
	private Intent intent;
	String orderId;
	private TitleFragment titleBar;
	private SubmitOrderActivity submitOrderActivity=new SubmitOrderActivity();
	List orderList = new ArrayList();
	private com.alipay.android.a.a.b_2 payTask;
	private String order;
	private String count;
	private String subject;
	private String body;
	private String price;
	private String shopName;
	/**
	 * Receives the result of each cancelPayment call made here.
	 */
	Handler paymentHandler=new PaymentHandler(PaymentFiledFragmentActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_filed);
		backRepayView=(TextView) findViewById(R.id.back_repay);
		putIntoCartButton=(Button) findViewById(R.id.put_into_shopcar);
		abandonButton=(Button) findViewById(R.id.product_abandonment);
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("支付失败");
		titleBar.setRightClickListener(new PaymentSubmitListener(this));
		titleBar.rightButton.setText("取消支付");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new PaymentSubmitAltListener(this));
		intent=getIntent();
		orderId = intent.getStringExtra("orderid");
		order=intent.getStringExtra("order");
		count=intent.getStringExtra("count");
		subject=intent.getStringExtra("subject");
		body=intent.getStringExtra("body");
		price=intent.getStringExtra("price");
		shopName=intent.getStringExtra("shopName");
		putIntoCartButton.setOnClickListener(this);
		abandonButton.setOnClickListener(this);
		backRepayView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.put_into_shopcar://返回购物车
			//取消支付
			ApiClient.getInstance().cancelPayment(orderId,"1", paymentHandler);
			// SubmitOrderActivity.instance must be set, or this throws NullPointerException; this
			// screen itself is not finished on this path.
			SubmitOrderActivity.instance.finish();
			Intent intent=new Intent(this,ShopcartActivity.class);
			startActivity(intent);
			break;
		case R.id.product_abandonment://放弃购买
			ApiClient.getInstance().cancelPayment(orderId,"0", paymentHandler);
			System.out.println("zhixingle1");
			SubmitOrderActivity.instance.finish();
			break;
		case R.id.back_repay://返回重新支付
			// The stored extras are passed in the same order they were read, and then this screen
			// closes.
			payTask = new com.alipay.android.a.a.b_2(PaymentFiledFragmentActivity.this,orderId,order,count, price, subject, body,shopName);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event ){
		// The event is not consumed: after the cancel call, super.onKeyDown still runs its default
		// back handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
				ApiClient.getInstance().cancelPayment(orderId,"0", paymentHandler);
			}
		return super.onKeyDown(keyCode, event);
	}
}
