/*
 * Click handler that closes the CallBidHelpActivity given at construction by calling its finish()
 * method.
 */
package com.dallelin.consumer;

import android.view.View;

final class CallBidHelpCloseListener implements View.OnClickListener {

    CallBidHelpCloseListener(CallBidHelpActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final CallBidHelpActivity owner;

}
