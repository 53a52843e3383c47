/*
 * Sets up a password change screen. It finds the three input fields and the submit button, gives
 * the title bar an empty title and a back arrow, then passes this activity to the submit and back
 * listeners. Those listeners do the rest through its package-visible fields.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.dallelin.consumer.lib.TitleFragment;

/**
 * Password change form with verification code, new password and old password fields. The submit
 * listener does the work, and server replies arrive on changePasswordHandler.
 */
public class ChangePassword extends BaseFragmentActivity {

	EditText identifyingCodeEdit;
	EditText newPasswordEdit;
	EditText oldPasswordEdit;
	/**
	 * Taken from getIntent in onCreate, so it is null until onCreate has run.
	 */
	Intent intent;
	private Button submitButton;
	private TitleFragment titleBar;
	/**
	 * Created at construction, before onCreate, so it already exists when the submit listener is
	 * attached.
	 */
	Handler changePasswordHandler = new ChangePasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.changepassword);

		identifyingCodeEdit = (EditText)findViewById(R.id.changepw_identifying_code);
		newPasswordEdit = (EditText)findViewById(R.id.changepw_newpw);
		oldPasswordEdit = (EditText)findViewById(R.id.changepw_oldpw);
		submitButton = (Button) findViewById(R.id.changepassword);


		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new ChangePasswordCloseListener(ChangePassword.this));

		submitButton.setOnClickListener(new ChangePasswordSubmitListener(ChangePassword.this));
	}

}
