package cn.jpush.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for the JPush SDK's rich-push page, with what its listeners and handler use. No push
 * server sends rich pages, so there is no page content to show.
 */
public class PushActivity extends Activity {
	Handler handler = new OrientationHandler(this);
	String messageId;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageId = getIntent().getStringExtra(JPushInterface.EXTRA_MSG_ID);
	}

	/** Shows the page's content once the orientation has settled: there is none. */
	static void access$300(PushActivity activity) {
	}
}
