package com.dallelin.consumer;

import android.content.DialogInterface;
import android.view.View;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.chat.ContactRecord;

final class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactHistoryItemLongClickListener listener;
    /**
     * The contact at the long-pressed position, taken when the long press happens.
     */
    private final ContactRecord contact;

    ContactDeleteConfirmListener(ContactHistoryItemLongClickListener contactHistoryItemLongClickListener, int i) {
        this.listener = contactHistoryItemLongClickListener;
        this.contact = (ContactRecord) contactHistoryItemLongClickListener.activity.contacts.get(i);
    }

    /**
     * Both deletes use the contact taken at construction, whatever the list holds now. Reloading
     * afterwards keeps the list and adapter in step with the store.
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
