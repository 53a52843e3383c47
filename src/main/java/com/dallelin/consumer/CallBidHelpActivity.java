/*
 * Shows the help page for the purchase request form. The title bar's right button reads "关闭" and
 * its left button shows a back arrow; each click goes to its own listener class, which receives
 * this activity.
 */
package com.dallelin.consumer;

import android.os.Bundle;

import com.dallelin.consumer.lib.TitleFragment;

public class CallBidHelpActivity extends BaseFragmentActivity {
	private TitleFragment titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callbid_help);
        
        titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
  		titleBar.setTitle("买酒令介绍");

  		titleBar.setRightClickListener(new CallBidHelpCloseListener(this));
  		titleBar.rightButton.setText("关闭");
  		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
  		titleBar.setLeftClickListener(new CallBidHelpBackListener(this));
    }
   
}
