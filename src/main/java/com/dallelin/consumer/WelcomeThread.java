/*
 * Runs off the UI thread so the welcome screen can wait two seconds without blocking the UI. It
 * then opens SSWineActivity and finishes the welcome activity.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ActivityLauncher;

final class WelcomeThread extends Thread {
	WelcomeThread(WelcomeActivity owner) {
		this.activity = owner;
    }

    final WelcomeActivity activity;

	@Override
	public final void run() {
        // The wait is skipped when SSWineApplication.mainActivityStarted is true, and an interrupt
        // only cuts the delay short.
        if (!SSWineApplication.mainActivityStarted) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

		ActivityLauncher.startActivity(activity,
                SSWineActivity.class);
        activity.finish();
	}
}
