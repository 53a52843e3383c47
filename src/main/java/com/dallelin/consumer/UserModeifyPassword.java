/*
 * Shows the change-password form: current, new and confirm fields, an image that toggles
 * visibility, and a submit button. Clicks go to PasswordVisibilityToggleListener and
 * ModifyPasswordSubmitListener, and ModifyPasswordHandler is created with the screen. Each of
 * these gets this activity, and the edit fields, passwordVisible and handler are package-private
 * so they can reach them.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallelin.consumer.lib.TitleFragment;

public class UserModeifyPassword extends BaseFragmentActivity {
	
	private TitleFragment titleBar;
	private Button submitButton;
	private Intent intent;
	EditText currentPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	ImageView passwordToggle;
	boolean passwordVisible;
	/**
	 * Created at construction, so it exists before any submit click.
	 */
	Handler handler=new ModifyPasswordHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) 	{
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_password);
		
		intent=getIntent();
		intent.getStringExtra("userid");
		titleBar = (TitleFragment) this.getSupportFragmentManager().findFragmentById(
				R.id.title_bar);
		titleBar.setTitle("修改密码");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		currentPasswordEdit=(EditText)findViewById(R.id.current_password);
		newPasswordEdit=(EditText)findViewById(R.id.new_password);
		confirmPasswordEdit=(EditText)findViewById(R.id.again_new_password);
		passwordToggle=(ImageView)findViewById(R.id.password_number);
		submitButton=(Button)findViewById(R.id.submit);
		titleBar.setCloseListener(new ModifyPasswordCloseListener(this));
		titleBar.setLeftClickListener(new ModifyPasswordBackListener(this));
	
	
		passwordToggle.setOnClickListener(new PasswordVisibilityToggleListener(this));
		
		submitButton.setOnClickListener(new ModifyPasswordSubmitListener(this));
		

	}

}
