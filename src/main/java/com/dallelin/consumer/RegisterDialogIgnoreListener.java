/*
 * Dialog button handler that does nothing on click, so the registration activity stays open.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class RegisterDialogIgnoreListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterDialogIgnoreListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
