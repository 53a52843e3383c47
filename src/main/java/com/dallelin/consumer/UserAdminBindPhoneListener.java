/*
 * Opens the bind-phone screen for the first loaded user and passes its id and bound phone. A tap
 * before user info has loaded does nothing.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.model.UserInfo;

final class UserAdminBindPhoneListener implements View.OnClickListener {
	UserAdminBindPhoneListener(UserAdminActivity owner) {
		this.activity = owner;
	}

	final UserAdminActivity activity;

	@Override
	public final void onClick(View view) {
		if (activity.userInfoLoader.items.size() != 0) {
			Intent gobindmobilephone = new Intent(
					activity, BindMobilephone.class);
		
			gobindmobilephone.putExtra("userid",
					((UserInfo) activity.userInfoLoader.items.get(0)).itemId);
			gobindmobilephone.putExtra("bindphone",
					((UserInfo) activity.userInfoLoader.items.get(0)).bindPhone);

			// The screen is started without a result, so nothing comes back to this activity from
			// it.
			activity.startActivity(gobindmobilephone);
		}
	}
}
