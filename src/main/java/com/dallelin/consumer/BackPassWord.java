/*
 * Drives the password recovery screen. The phone and code fields are prefilled from the number and
 * code extras, and a loading state is shown while a BackPasswordCodeThread starts. The title bar
 * gets a back action and a right button labelled 重置 that runs BackPasswordResetListener.
 * codeSendHandler and resetHandler are created with the activity, so both exist before onCreate
 * starts the thread. The static instance points at the latest created screen.
 */
package com.dallelin.consumer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallelin.consumer.lib.TitleFragment;

public class BackPassWord extends BaseFragmentActivity {
	public static BackPassWord instance;
	EditText phoneEdit;
	EditText codeEdit;
	ImageView captchaImage;
	String captchaCode;
	Button sendCodeButton;
	Intent intent;
	Handler codeSendHandler = new BackPasswordCodeHandler(this);
	@SuppressLint("HandlerLeak")
	Handler resetHandler = new BackPasswordResultHandler(this);
	private TitleFragment titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		this.setContentView(R.layout.backpassword);
		phoneEdit = (EditText) findViewById(R.id.backpw_phonenumber);
		codeEdit = (EditText) findViewById(R.id.backpw_identificode);
		captchaImage = (ImageView) findViewById(R.id.backpw_identifying_code);
		sendCodeButton = (Button) findViewById(R.id.backpw_send_identifying_code);
		intent = getIntent();
		phoneEdit.setText(intent.getStringExtra("number"));
		codeEdit.setText(intent.getStringExtra("code"));
		showLoading();
		new BackPasswordCodeThread(this).start();

		titleBar=(TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("找回密码");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.rightButton.setBackgroundResource(R.drawable.ic_map_refresh);
		titleBar.rightButton.setText("重置");
		titleBar.setLeftClickListener(new BackPasswordCloseListener(this));
		titleBar.setRightClickListener(new BackPasswordResetListener(this));
		
		// The captcha image is wired to BackPasswordNextListener and the send button to
		// BackPasswordSubmitListener.
		captchaImage.setOnClickListener(new BackPasswordNextListener(this));
		sendCodeButton.setOnClickListener(new BackPasswordSubmitListener(this));
	}

}
