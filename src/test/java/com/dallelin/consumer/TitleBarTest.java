/*
 * Builds AboutOurActivity from an explicit intent and checks its version line, the title shown by
 * the TitleFragment it hosts in R.id.title_bar, and that the fragment's left button finishes the
 * hosting activity.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The shared title bar, on a screen that uses it. */
public class TitleBarTest extends AppTestBase {

	@Test
	public void aboutPageShowsVersionAndItsBackButtonClosesIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutOurActivity.class);
		AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class, intent).setup().get();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.aboutour_versionname)).getText().toString());
		// The fragment is looked up by its container id in the support FragmentManager; setup()
		// has already resumed the activity, so getView() is not null here.
		TitleFragment titleBar = (TitleFragment) about.getSupportFragmentManager().findFragmentById(R.id.title_bar);
		assertEquals("关于我们", ((TextView) titleBar.getView().findViewById(R.id.titleText)).getText().toString());
		titleBar.leftButton.performClick();
		assertTrue(about.isFinishing());
	}
}
