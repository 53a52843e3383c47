/*
 * Shows the user's sign-in days: for code 100 the "extra" string lists day numbers separated by
 * commas, which go to the adapter, and if the last one is today's day of month the button switches
 * to its signed-in text and background.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

import java.util.Arrays;
import java.util.Calendar;

final class SignInHandler extends Handler {
	final SignInFragment fragment;
	
	SignInHandler(SignInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			Logger.showToast(fragment, "网络连接错误", 0);
		} else if (msg.what == 100) {
			fragment.dateText = msg.getData().getString("extra");
			// A missing "extra" makes dateText null and this check throw; an empty string leaves
			// the list and the button untouched.
			if (!fragment.dateText.equals("")) {
				fragment.signedDays = Arrays.asList(fragment.dateText.split(","));
				String lastDay = (String) fragment.signedDays.get(fragment.signedDays.size() - 1);
				// For "3,7,12", the last entry "12" matches only on the 12th of the month.
				if (lastDay.equals(String.valueOf(fragment.todayCalendar.get(Calendar.DATE)))) {
					fragment.signInButton.setText("今日已签到");
					fragment.signInButton.setBackgroundResource(R.drawable.sign_in_unselectbtn);
				}
				fragment.signedAdapter.setSignedDates(fragment.signedDays);
			}
		}
	}
}
