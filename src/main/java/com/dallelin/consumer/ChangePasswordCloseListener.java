/*
 * Click handler that closes the ChangePassword screen it was built with by calling finish() on it.
 */
package com.dallelin.consumer;

import android.view.View;

final class ChangePasswordCloseListener implements View.OnClickListener {

    ChangePasswordCloseListener(ChangePassword owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final ChangePassword owner;

}
