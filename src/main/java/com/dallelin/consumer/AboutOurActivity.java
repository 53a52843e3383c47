/*
 * Shows the about screen. It sets a title bar with back and close handlers, a logo block pushed
 * down by a share of the screen height, the app version name, and a touch listener on the content
 * area.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.VersionChecker;

public class AboutOurActivity extends BaseFragmentActivity {

	RelativeLayout contentLayout;
	private VersionChecker versionHelper;
	private TextView versionText;
	private TitleFragment titleBar;
	private RelativeLayout logoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aboutour_layout);

		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("关于我们");
		titleBar.setCloseListener(new AboutOurCloseListener(this));
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new AboutOurBackListener(this));

		versionHelper = new VersionChecker(this);
		logoLayout = (RelativeLayout) findViewById(R.id.aboutour_logo_linear);
		contentLayout = (RelativeLayout) findViewById(R.id.guanyu_re05);
		// The logo's top margin is 3/21 of the screen height in integer math; for example, 1920 px
		// gives 5760 / 21 = 274 px. The new params replace the layout's own size settings with
		// match parent width and wrap content height.
		int logoTop = AppHelper.getScreenHeight(this) * 3 / 21;
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoParams.topMargin = logoTop;
		logoLayout.setLayoutParams(logoParams);
		versionText = (TextView) findViewById(R.id.aboutour_versionname);
		String versionNameString = VersionChecker
				.getVersionName();
		versionText.setText("版本：" + versionNameString);

		contentLayout.setOnTouchListener(new AboutOurWebsiteTouchListener(this));

	}
}
