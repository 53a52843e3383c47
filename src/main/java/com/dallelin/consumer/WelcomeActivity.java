/*
 * Splash screen that shows the app label, "v" and the installed version name, then routes. While
 * the "first" preference is true, which is the default when unset, it opens IntroduceActivity and
 * finishes. Otherwise a WelcomeThread is started.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.PrefsUtil;

public class WelcomeActivity extends BaseFragmentActivity {
	private TextView versionNameText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		
		versionNameText= (TextView) findViewById(R.id.introduce1_versionname);
		versionNameText.setText("悦享"+"v"+AppHelper.getVersionName((Context) this));

		if(PrefsUtil.getBoolean2(this, "first", true)){
			ActivityLauncher.startActivity(this, IntroduceActivity.class);
			finish();
		}else{
			new WelcomeThread(this).start();
		}
	}
}
