/*
 * Dialog button handler that finishes the registration activity when pressed, whichever button
 * index it receives.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class RegisterDialogConfirmListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterDialogConfirmListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
