/*
 * Sets "first" to false, then opens LoginActivity with direction "sswineactivity", the value
 * LoginHandler tests before starting the main screen, and finishes with a slide from the right.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.utils.PrefsUtil;

final class IntroduceLoginClickListener implements View.OnClickListener {
	final IntroduceActivity owner;

	IntroduceLoginClickListener(IntroduceActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		PrefsUtil.putBoolean(owner, "first", false);
		Intent intent = new Intent(owner, LoginActivity.class);
		intent.putExtra("direction", "sswineactivity");
		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		owner.finish();
	}
}
