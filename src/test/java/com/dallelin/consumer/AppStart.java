/*
 * Walks the app from its launcher screen to the main screen and makes no assertions: each activity
 * is built from the Intent the previous one started, and print writes out the visible text of each
 * window. The main screen is printed only after the banner list has loaded and the main looper has
 * been drained for a while, so that asynchronous content appears in the output.
 */
package com.dallelin.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's start command. Starts the app at its launcher activity against the
 * server's replacement, follows it from the welcome screen through the guide to the main screen,
 * and prints what each screen shows.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("server's replacement at " + server.url());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print(welcome);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		IntroduceActivity guide = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
		print(guide);
		((ViewPager) guide.findViewById(R.id.start_viewpager)).setCurrentItem(2, false);
		// The pager is moved to its third page without smooth scrolling before the button is
		// clicked.
		guide.findViewById(R.id.regist_btn).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		final SSWineActivity main = Robolectric.buildActivity(SSWineActivity.class, next).setup().get();
		waitUntil(() -> SSWineApplication.bannerItems != null && !SSWineApplication.bannerItems.isEmpty());
		// 25 rounds of draining the main looper, each followed by a 20 ms pause, give background
		// work about 500 ms to post its results.
		for (int i = 0; i < 25; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		print(main);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	static void collect(View view, StringBuilder out) {
		// A hidden view hides its whole subtree, so nothing below it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				// Texts are joined with " | ", except at the start of the output and straight
				// after a line break.
				out.append(out.length() == 0 || out.charAt(out.length() - 1) == '\n' ? "" : " | ").append(text);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
			// Each list ends a line, so a list's texts are set off from whatever follows;
			// ViewGroups that are not lists add no break.
			if (group instanceof android.widget.AbsListView && out.length() > 0) {
				out.append('\n');
			}
		}
	}
}
