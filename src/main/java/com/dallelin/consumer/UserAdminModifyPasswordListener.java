/*
 * Opens the password-change screen for the first loaded user, passing its id, its stored password
 * and an empty type. A tap does nothing until the loader holds a user.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.model.UserInfo;

final class UserAdminModifyPasswordListener implements View.OnClickListener {
	UserAdminModifyPasswordListener(UserAdminActivity owner) {
		this.activity = owner;
	}

	final UserAdminActivity activity;

	@Override
	public final void onClick(View view) {
		if (activity.userInfoLoader.items.size() != 0) {
			Intent gousermodifypassword = new Intent(
					activity, UserModeifyPassword.class);

			gousermodifypassword.putExtra("userid",
					((UserInfo) activity.userInfoLoader.items.get(0)).itemId);
			gousermodifypassword.putExtra("password",
					((UserInfo) activity.userInfoLoader.items.get(0)).password);

			gousermodifypassword.putExtra("type", "");

			// The screen is started without a result, and on success ModifyPasswordHandler closes
			// it.
			activity.startActivity(gousermodifypassword);
		}

	}
}
