/*
 * Runs the app's start screens under Robolectric and checks where each one leads. On a first
 * start, WelcomeActivity shows its version text, then hands over to the guide, IntroduceActivity,
 * at once and finishes. On a later start, once the "first" preference is false, it waits before
 * opening SSWineActivity. The guide is driven to its last page, where its two buttons and a back
 * press are checked. Order matters within a test: the guide's login button writes "first" as false
 * through PrefsUtil, and the second guide in the same test is built after that write.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dallelin.consumer.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: the welcome screen, the guide and the way on to the main screen. */
public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsVersionAndOpensGuide() {
		// setup() runs create, start and resume, so the welcome screen has already made its
		// start-up choice when get() returns.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("悦享v1.0", ((TextView) welcome.findViewById(R.id.introduce1_versionname)).getText().toString());
		// On a first start the guide is launched during setup itself, with no wait, unlike the
		// later start below.
		assertEquals(IntroduceActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void guidePagesSwipeAndButtonsLeadOn() {
		IntroduceActivity guide = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.start_viewpager);
		// Three pages means index 2 is the last; setCurrentItem with smoothScroll false jumps
		// there without animation, and the indicator's private currentPage field, read by
		// reflection, must have followed the pager to 2.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2, false);
		assertEquals(2, (int) ReflectionHelpers.getField(guide.findViewById(R.id.indicator), "currentPage"));

		assertEquals("登录 / 注册", text(guide, R.id.start_item_btn));
		// The click both starts LoginActivity and stores "first" as false; getBoolean2 with a
		// default of true can only return false because a value was written.
		guide.findViewById(R.id.start_item_btn).performClick();
		Intent login = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("sswineactivity", login.getStringExtra("direction"));
		assertFalse(PrefsUtil.getBoolean2(guide, "first", true));

		// A second guide, built after "first" was cleared, is moved to its last page and checked
		// for regist_btn, which goes straight to SSWineActivity.
		IntroduceActivity again = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		((ViewPager) again.findViewById(R.id.start_viewpager)).setCurrentItem(2, false);
		assertEquals("立即体验", text(again, R.id.regist_btn));
		again.findViewById(R.id.regist_btn).performClick();
		assertEquals(SSWineActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideAsksBeforeLeaving() {
		IntroduceActivity guide = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		// The key handler is called directly with a back key-down event rather than through the
		// window.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Showing the dialog alone must leave the guide open; only its positive button closes it.
		assertFalse(guide.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted, so a finish that is posted rather
		// than immediate still lands before the check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterStartGoesToMainScreenAfterItsWait() throws Exception {
		// Writing "first" as false before the activity is built makes this a later start.
		PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "first", false);
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Right after setup nothing has been started yet: on a later start the move to the main
		// screen is delayed.
		assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
		// The wait ends once the welcome screen finishes, which on this path happens only after
		// its delay.
		waitUntil(() -> welcome.isFinishing());
		assertEquals(SSWineActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
