/*
 * Positive-button handler for the publish success dialog. It opens BidListActivity and then
 * finishes the CallBidActivity behind the CallBidHandler, so that form is closed.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;
import android.content.Intent;

final class PublishSuccessDialogListener implements
        DialogInterface.OnClickListener {

    PublishSuccessDialogListener(CallBidHandler owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.owner.owner, BidListActivity.class);
        this.owner.owner.startActivity(intent);
        this.owner.owner.finish();
    }

    final CallBidHandler owner;

}
