/*
 * Gives the Sina and QQ login buttons a pressed look: down swaps in the second drawable, up or
 * cancel restores the first, and any other view id is left alone.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class LoginThirdPartyTouchListener implements View.OnTouchListener {
	final LoginActivity owner;

	LoginThirdPartyTouchListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View v, MotionEvent events) {
		switch (events.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下事件
			if (v.getId() == R.id.login_sina)
				v.setBackgroundResource(R.drawable.login_sina2);
			else if (v.getId() == R.id.login_qq)
				v.setBackgroundResource(R.drawable.login_qq2);
			break;
		case MotionEvent.ACTION_UP:// 离开事件
			if (v.getId() == R.id.login_sina)
				v.setBackgroundResource(R.drawable.login_sina1);
			else if (v.getId() == R.id.login_qq)
				v.setBackgroundResource(R.drawable.login_qq1);
			break;
		// Cancel restores the normal image as well, since a gesture taken over by a parent view
		// ends with cancel and never sends up.
		case MotionEvent.ACTION_CANCEL:// 取消事件
			if (v.getId() == R.id.login_sina)
				v.setBackgroundResource(R.drawable.login_sina1);
			else if (v.getId() == R.id.login_qq)
				v.setBackgroundResource(R.drawable.login_qq1);
			break;
		default:
			break;
		}
		// Returning false lets the click listeners on these views still fire.
		return false;
	}
}
