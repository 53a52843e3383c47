/*
 * Shows the feedback form: a suggestion text box and a submit button, plus the title bar's close
 * (right) and back (left) buttons. Each click goes to a listener object that receives this
 * activity, and messageHandler is a FaceBackHandler bound to it.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.dallelin.consumer.lib.TitleFragment;

public class FaceBackActivity extends BaseFragmentActivity {

	private TitleFragment titleBar;
	EditText suggestEdit;
	private Button submitButton;

	public Handler messageHandler = new FaceBackHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback_desk);
		titleBar = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_bar);
		titleBar.setTitle("意见反馈");
		titleBar.setRightClickListener(new FaceBackCloseListener(this));
		titleBar.rightButton.setText("关闭");
		
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		titleBar.setLeftClickListener(new FaceBackBackClickListener(this));
		
		suggestEdit = (EditText) findViewById(R.id.suggest_yijian);
		submitButton = (Button) findViewById(R.id.suggest_btn);
		submitButton.setOnClickListener(new FaceBackSubmitListener(this));
	}

	
}
