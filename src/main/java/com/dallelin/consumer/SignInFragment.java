/*
 * Sign-in calendar screen: onCreate asks the server for the user's sign-in record when logged in,
 * works out the first day shown in the month grid, and sets up a weekday header and a day grid
 * whose adapter reads signedDays. The title shows today's year and month, and a result code 200
 * from another screen requests the sign-in record again.
 */
package com.dallelin.consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.lib.CalendarGridView;
import com.dallelin.consumer.lib.SignInCalendarAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInFragment extends BaseFragmentActivity {

	private TitleFragment titleBar;
	private CalendarGridView calendarGrid;
	private CalendarGridView signedGrid;
	/**
	 * Zero-based Calendar month of the grid; static, so it is shared by every instance.
	 */
	public static int currentMonth = 0;
	private Calendar weekStart = Calendar.getInstance();
	SignInCalendarAdapter signedAdapter;
	private Calendar targetCalendar;
	Calendar todayCalendar;
	/**
	 * Given to the day grid adapter.
	 */
	List signedDays = new ArrayList();
	Button signInButton;
	String dateText;
	Handler userHandler = new SignInHandler(SignInFragment.this);
	Handler signInHandler = new SignInResultHandler(SignInFragment.this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sign_in_layout);
		if (SSWineApplication.loggedIn) {
			// Sign-in data is only requested when logged in.
			ApiClient.getInstance().getSignIn(userHandler);
		}
		weekStart.set(Calendar.DAY_OF_MONTH, 1);
		currentMonth = weekStart.get(Calendar.MONTH);
		// With Sunday as 1, Monday gives 0 and Sunday gives 6, so stepping back moves to the
		// Monday on or before the 1st.
		int week = weekStart.get(Calendar.DAY_OF_WEEK) - 2;
		if (week < 0) {
			week = 6;
		}
		weekStart.add(Calendar.DAY_OF_WEEK, -week);
		// One more day back makes the grid start on a Sunday, matching the header; e.g. a month
		// starting on Wednesday begins on the Sunday three days earlier, and one starting on
		// Sunday begins a week before it.
		weekStart.add(Calendar.DAY_OF_MONTH, -1);
		todayCalendar = Calendar.getInstance();
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("签到");
		titleBar.setSubtitle(new StringBuilder()
				.append(todayCalendar.get(Calendar.YEAR)).append("年")
				.append(todayCalendar.get(Calendar.MONTH) + 1).append("月")
				.toString());
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new SignInCloseListener(this));
		calendarGrid = (CalendarGridView) findViewById(R.id.gridview);
		WeekdayAdapter weekdayAdapter = new WeekdayAdapter(this);
		calendarGrid.setAdapter(weekdayAdapter);
		targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(weekStart.getTime());
		targetCalendar.add(Calendar.MONTH, 0);
		signedGrid = (CalendarGridView) findViewById(R.id.gridview2);
		signedAdapter = new SignInCalendarAdapter(SignInFragment.this,
				targetCalendar, signedDays, this);
		signedGrid.setAdapter(signedAdapter);
		signInButton = (Button) findViewById(R.id.sign_in_btn);
		signInButton.setOnClickListener(new SignInClickListener(this));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (200 == resultCode) {
			ApiClient.getInstance().getSignIn(userHandler);
		}
	}

	/**
	 * Header for the day grid: seven string resource ids from Sunday to Saturday, and each item is
	 * the resource id itself.
	 */
	public final class WeekdayAdapter extends BaseAdapter {
		int[] weekdayNames = { R.string.Sun, R.string.Mon, R.string.Tue,
				R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat };
		private Activity activity;

		public WeekdayAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public final int getCount() {
			return this.weekdayNames.length;
		}

		@Override
		public final Object getItem(int position) {
			return Integer.valueOf(this.weekdayNames[position]);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// A vertical layout holding one centered white label on a transparent background,
			// filling its cell.
			LinearLayout linearLayout = new LinearLayout(this.activity);
			TextView dayText = new TextView(this.activity);
			dayText.setFocusable(false);
			dayText.setBackgroundColor(0);
			linearLayout.setOrientation(1);
			dayText.setGravity(17);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
					-1);
			if (((Integer) getItem(position)).intValue() == 1) {
				dayText.setTextColor(-1);
			} else {
				dayText.setTextColor(-1);
			}
			// setText with an int loads the string resource for that id.
			dayText.setText(((Integer) getItem(position)).intValue());
			linearLayout.addView(dayText, params);
			return linearLayout;
		}

	}
}
