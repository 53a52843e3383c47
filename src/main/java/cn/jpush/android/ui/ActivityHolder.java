/*
 * Pairs an activity, held only weakly, with the download request it belongs to.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.data.DownloadRequest;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    private final WeakReference activityRef;
    private final DownloadRequest pushInfo;

    public ActivityHolder(Context context, DownloadRequest pushInfo) {
        super();
        // The context must be an Activity or this cast throws ClassCastException; the weak
        // reference does not keep the activity alive.
        this.activityRef = new WeakReference<>((Activity) context);
        this.pushInfo = pushInfo;
    }
}
