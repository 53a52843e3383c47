package com.dallelin.consumer;

import android.content.DialogInterface;
import android.view.View;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.chat.ContactRecord;

final class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactHistoryItemLongClickListener listener;
    /**
     * The position is fixed when the long press happens and indexes contacts as they were at that
     * time.
     */
    private final int position;
    private final ContactRecord contact;

    ContactDeleteConfirmListener(ContactHistoryItemLongClickListener contactHistoryItemLongClickListener, int i) {
        this.listener = contactHistoryItemLongClickListener;
        this.position = i;
        this.contact = (ContactRecord) contactHistoryItemLongClickListener.activity.contacts.get(i);
    }

    /**
     * Both deletes use the contact taken from contacts.get(position) at construction. Reloading afterwards
     * keeps the list and adapter in step with the store.
     */
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.listener.activity.contactDao.deleteContact(this.contact.getUserId());
        this.listener.activity.messageStore.dropTable(this.contact.getUserId());
        this.listener.activity.contacts = this.listener.activity.contactDao.loadContacts();
        this.listener.activity.contactAdapter.setConversations(this.listener.activity.contacts);
        // An empty reloaded list shows the empty layout.
        if (this.listener.activity.contacts.size() == 0) {
            this.listener.activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.listener.activity.emptyLayout.setVisibility(View.GONE);
        }
        Logger.logDebug("delete success!");
    }
}
