/*
 * Click handler that calls finish() on the CallBidHelpActivity passed to its constructor, closing
 * that screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class CallBidHelpBackListener implements View.OnClickListener {

    CallBidHelpBackListener(CallBidHelpActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final CallBidHelpActivity owner;

}
