/*
 * Negative-button handler for the delete-contact dialog. Its onClick is empty, so the contact and
 * its messages stay untouched.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class ContactDeleteCancelListener implements DialogInterface.OnClickListener {
    final ContactHistoryItemLongClickListener listener;

    ContactDeleteCancelListener(ContactHistoryItemLongClickListener contactHistoryItemLongClickListener) {
        this.listener = contactHistoryItemLongClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
