/*
 * Screen for binding a phone number or replacing an existing one. onCreate wires the title bar,
 * text fields and buttons to listener and handler classes, each built with this activity. The
 * bindphone intent extra chooses the mode: an empty value hides the old-number field and its
 * separator and shows the first tip, while any other value shows them with the second tip. The
 * inputs, the code button, timerHandler and secondsLeft are package-visible fields.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;

/**
 * 绑定手机号
 */
public class BindMobilephone extends BaseFragmentActivity {

	private TitleFragment titleFragment;
	
	private View lineView;
	private TextView tipsText;
	EditText oldPhoneEdit;
	EditText newPhoneEdit;
	EditText codeEdit;
	Button getCodeButton;
	private Button bindButton;

	Intent intent;
	
	Handler timerHandler = new BindPhoneHandler(this);
	/**
	 * Starts at 60; nothing in this class changes it.
	 */
	int secondsLeft = 60;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobilephone);

		intent = getIntent();
		
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleFragment.setTitle("绑定手机号");
		titleFragment.setRightClickListener(new BindPhoneResetListener(this));
		titleFragment.rightButton.setText("重置");
		titleFragment.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		lineView = findViewById(R.id.line_view);
		tipsText = (TextView) findViewById(R.id.bind_mobilephone_tips1);
		oldPhoneEdit = (EditText) findViewById(R.id.old_mobile_phone);
		newPhoneEdit = (EditText) findViewById(R.id.new_mobile_phone);
		codeEdit = (EditText) findViewById(R.id.code);
		getCodeButton = (Button) findViewById(R.id.get_code);
		bindButton = (Button) findViewById(R.id.bind);
		// getStringExtra returns null when the extra is missing, so callers must always supply
		// bindphone; an empty string selects first-time binding.
		if(intent.getStringExtra("bindphone").equals("")) {
			oldPhoneEdit.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			tipsText.setText(R.string.bind_mobile_phone_tips1);
		} else {
			oldPhoneEdit.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.bind_mobile_phone_tips2);
		}
		
		titleFragment.setCloseListener(new BindPhoneCloseListener(this));
		titleFragment.setLeftClickListener(new BindPhoneBackListener(this));
		
		getCodeButton.setOnClickListener(new BindPhoneSendCodeListener(this));

		newPhoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		bindButton.setOnClickListener(new BindPhoneSubmitListener(this));
	}

}
