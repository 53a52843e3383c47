/*
 * Opens the rename screen for the first loaded user, passing its id and current name. A tap does
 * nothing before user info has loaded.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.model.UserInfo;

final class UserAdminModifyUsernameListener implements View.OnClickListener {
	UserAdminModifyUsernameListener(UserAdminActivity owner) {
		this.activity = owner;
	}

	final UserAdminActivity activity;

	@Override
	public final void onClick(View view) {
		if (activity.userInfoLoader.items.size() != 0) {
			Intent gousermodifyusername = new Intent(
					activity, UserModeifyUsername.class);

			gousermodifyusername.putExtra("userid",
					((UserInfo) activity.userInfoLoader.items.get(0)).itemId);
			gousermodifyusername.putExtra("username",
					((UserInfo) activity.userInfoLoader.items.get(0)).username);

			// Request code 100 is answered by ModifyUsernameHandler, which sets result code 200
			// and a username extra.
			activity.startActivityForResult(
					gousermodifyusername, 100);
		}

	}
}
