/*
 * Dialog button handler that shuts the app down. It finishes every tracked activity, runs cleanUp,
 * clears mainActivityStarted, finishes its own activity and then ends the process.
 */
package com.dallelin.consumer.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.dallelin.consumer.SSWineApplication;

final class ExitClickListener implements DialogInterface.OnClickListener{
	private final Activity activity;
	
	ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	for(int i=0; i<SSWineApplication.openActivities.size(); i++){
			((Activity) SSWineApplication.openActivities.get(i)).finish();
		}
    	SSWineApplication.cleanUp();
		SSWineApplication.mainActivityStarted = false;
		activity.finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());		
    }
}
