/*
 * Shows a help page in a WebView under a title bar whose close and left buttons each have a
 * listener built on this activity.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.webkit.WebView;

import com.dallelin.consumer.lib.TitleFragment;

public class CommonProblemActivity extends BaseFragmentActivity {
	
	private WebView webView;
	
	private TitleFragment titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.common_problem_layout);
		
		this.titleBar = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.setTitle("常见问题");
		
		this.titleBar.setCloseListener(new CommonProblemBackClickListener(this));
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.setLeftClickListener(new CommonProblemCloseClickListener(this));
		
		webView = (WebView)findViewById(R.id.commonproble_webview);
		
		// The WebView uses GB2312 for any page that does not declare its own encoding.
		webView.getSettings().setDefaultTextEncodingName("GB2312");
		
		webView.loadUrl("http://www.faq-portal.example/help/appfaq.html");
	}

}
