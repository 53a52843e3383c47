/*
 * Click handler that closes the CallBidActivity it was created with by calling finish().
 */
package com.dallelin.consumer;

import android.view.View;

final class CallBidFinishListener implements View.OnClickListener {

    CallBidFinishListener(CallBidActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final CallBidActivity owner;

}
