/*
 * Gives the about page's website row a pressed look and opens a web page on release. Touch-down
 * tints the activity's content layout grey. Touch-up restores its background drawable and starts a
 * browsable VIEW intent for the fixed web address.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class AboutOurWebsiteTouchListener implements View.OnTouchListener {
	final AboutOurActivity activity;

    AboutOurWebsiteTouchListener(AboutOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.contentLayout.setBackgroundColor(Color.rgb(223, 227, 226));
		} 
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.contentLayout.setBackgroundResource(R.drawable.coners_aboutour);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.setData(Uri.parse("http://www.vendor.example/"));
			activity.startActivity(intent);
		}
		
		// Returning true consumes every event, so this listener sees the whole gesture and the
		// view's own click handling does not run.
		return true;
	}
}
