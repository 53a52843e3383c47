/*
 * Shows an ad page in a WebView. It reads an AdInfo from the launching intent's "data" extra,
 * shows its title, adds the stored user id to its url as an icode query parameter, and loads that
 * url. JavaScript is on, and the activity is exposed to page script as "android". WebView
 * callbacks and the back button are handled by separate classes that receive this activity.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallelin.consumer.model.AdInfo;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

public class AdActivity extends BaseFragmentActivity {
	private AdInfo adData;
	private ImageButton backButton;
	private TextView titleView;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ad_layout);
		Intent intent = getIntent();
		// The caller must put an AdInfo under "data", since its title and url are used below
		// without a null check.
		adData = (AdInfo) intent.getSerializableExtra("data");
		
		backButton=(ImageButton)findViewById(R.id.left_button);
		titleView=(TextView)findViewById(R.id.titleText);

		webView=(WebView)findViewById(R.id.ad_webview);
		WebSettings webSettings = webView.getSettings();  
		//设置WebView属性 能够执行Javascript脚本  
		webSettings.setJavaScriptEnabled(true);
		// Below Android 4.2 a page's script reaches every public method of the bridge, reflection included.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(this, "android");
		webView.setWebViewClient(new AdWebViewClient(this));
	
		titleView.setText(adData.title);
		//在url上加上用户id
		String url = adData.url;
		// This picks the separator: "page?a=1" becomes "page?a=1&icode=…", while "page" becomes
		// "page?icode=…".
		if(url.contains("?")){
			url+="&icode="+PrefsUtil.getString2(this, "userid", "");
		}else{
			url+="?icode="+PrefsUtil.getString2(this, "userid", "");
		}
		
		Logger.logDebug("adactivity url "+url);
		webView.loadUrl(url);
		backButton.setOnClickListener(new AdCloseClickListener(this));
	}
 
	
}
