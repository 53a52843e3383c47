package com.dallelin.consumer;

import android.content.DialogInterface;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.chat.ContactRecord;

final class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactHistoryItemLongClickListener listener;
    /**
     * The position is fixed when the long press happens and indexes contacts as they were at that
     * time.
     */
    private final int position;

    ContactDeleteConfirmListener(ContactHistoryItemLongClickListener contactHistoryItemLongClickListener, int i) {
        this.listener = contactHistoryItemLongClickListener;
        this.position = i;
    }

    /**
     * Both deletes read contacts.get(position) before contacts is replaced. Reloading afterwards
     * keeps the list and adapter in step with the store.
     */
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.listener.activity.contactDao.deleteContact(((ContactRecord) this.listener.activity.contacts.get(this.position)).getUserId());
        this.listener.activity.messageStore.dropTable(((ContactRecord) this.listener.activity.contacts.get(this.position)).getUserId());
        this.listener.activity.contacts = this.listener.activity.contactDao.loadContacts();
        this.listener.activity.contactAdapter.setConversations(this.listener.activity.contacts);
        // An empty reloaded list shows the empty layout.
        if (this.listener.activity.contacts.size() == 0) {
            this.listener.activity.emptyLayout.setVisibility(0);
        } else {
            this.listener.activity.emptyLayout.setVisibility(8);
        }
        Logger.logDebug("delete success!");
    }
}
