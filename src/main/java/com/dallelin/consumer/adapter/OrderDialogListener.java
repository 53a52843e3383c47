/*
 * When the dialog's positive button is pressed, calls ApiClient.claimTask with the adapter's bids
 * itemId, the selected bid's itemId and the adapter's handler.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;

import com.dallelin.consumer.utils.ApiClient;

final class OrderDialogListener
implements DialogInterface.OnClickListener {
    final BidDetailAdapter.BidItemClickListener parent;

    OrderDialogListener (BidDetailAdapter.BidItemClickListener bidItemClickListener) {
        this.parent = bidItemClickListener;
    }

    @Override
    public final void onClick (DialogInterface dialogInterface, int n) {
        ApiClient.getInstance().claimTask(this.parent.adapter.bids.itemId, this.parent.bid.itemId, this.parent.adapter.handler);
        // Message 1 goes to the same handler right after claimTask returns, whatever the claim's
        // result.
        this.parent.adapter.handler.obtainMessage(1).sendToTarget();
    }
}
