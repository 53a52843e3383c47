/*
 * Shows the rename form, pre-filled from the "username" extra, with a Save button in the title
 * bar, a clear icon and back/close handling. Each of these goes through a listener class given
 * this activity. showDialog is a static helper that measures a name's display length.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallelin.consumer.lib.TitleFragment;

public class UserModeifyUsername extends BaseFragmentActivity {
	
	private TitleFragment titleBar;
	private ImageView clearButton;
	EditText usernameEdit;
	private Intent intent;
	Handler handler=new ModifyUsernameHandler(this);	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_username);
		
		intent=getIntent();
		intent.getStringExtra("userid");
		titleBar = (TitleFragment) this.getSupportFragmentManager().findFragmentById(
				R.id.title_bar);
		titleBar.setTitle("修改用户名");
		// The right title button becomes the Save action, wired to ModifyUsernameSubmitListener.
		titleBar.rightButton.setText("保存");
		titleBar.rightButton.setBackgroundResource(R.drawable.btn_bg);
		titleBar.setRightClickListener(new ModifyUsernameSubmitListener(this));
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		usernameEdit=(EditText)findViewById(R.id.modify_username_ed);
		clearButton=(ImageView)findViewById(R.id.modify_username_colse);
		usernameEdit.setText(intent.getStringExtra("username"));

		titleBar.setCloseListener(new ModifyUsernameCloseListener(this));
		titleBar.setLeftClickListener(new ModifyUsernameBackListener(this));
		

	
		clearButton.setOnClickListener(new ModifyUsernameClearListener(this));
		
	}
	
	// 多字节字符按两个长度计算
	public  static int showDialog(String value) {  
        // After trimming, each extra byte beyond one per character adds half a unit. Under
        // Android's UTF-8 default, "ab中" has 3 characters and 5 bytes, giving (5-3)/2+3 = 4, so a
        // three-byte character counts as two. Integer division makes a lone two-byte character
        // count as one.
        int valueLength = value.trim().length();  
        int valueLengthByte = value.trim().getBytes().length;  
        valueLengthByte = (valueLengthByte - valueLength) / 2 + valueLength;  
        return valueLengthByte;  
    }  
	
	

}
