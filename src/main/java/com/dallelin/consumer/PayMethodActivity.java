/*
 * Lets the user pick a payment method. onCreate preselects the radio button that matches the
 * app-wide SSWineApplication.payChannel text and sets payMethod to match. The two selection
 * listeners and the confirm listener are each handed this activity.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import com.dallelin.consumer.lib.TitleFragment;

public class PayMethodActivity extends BaseFragmentActivity
{
	RadioButton aliPayButton;
	RadioButton codButton;
	private Button payButton;
	/**
	 * Payment code: 101 goes with 支付宝支付 and 102 with 货到付款. It starts at 101, so an unmatched
	 * channel keeps 101 with no button checked.
	 */
	int payMethod = 101;
	private TitleFragment titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymethod_layout);
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("选择支付方式");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new PayMethodCloseListener(this));
		aliPayButton = (RadioButton) findViewById(R.id.aliBtn);
		codButton = (RadioButton) findViewById(R.id.codBtn);
		payButton = (Button) findViewById(R.id.paymethod_btn);

		if (SSWineApplication.payChannel.equals("支付宝支付"))
		{
			aliPayButton.setChecked(true);
			payMethod = 101;
		}
		if (SSWineApplication.payChannel.equals("货到付款"))
		{
			codButton.setChecked(true);
			payMethod = 102;
		}

		aliPayButton.setOnClickListener(new AlipaySelectListener(this));
		codButton.setOnClickListener(new CashOnDeliverySelectListener(this));
		payButton.setOnClickListener(new PayMethodConfirmListener(this));
	}

}
