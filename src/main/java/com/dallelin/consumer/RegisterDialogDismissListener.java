/*
 * Dialog button handler that closes the registration screen by finishing its activity, ignoring
 * which button was pressed.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class RegisterDialogDismissListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterDialogDismissListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
