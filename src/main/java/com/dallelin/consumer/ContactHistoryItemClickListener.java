/*
 * Opens ChatActivity for the tapped conversation, reading the contact at the clicked position from
 * the activity's contacts list. The contact's user id is sent as "merchant_id" and its name as
 * "shop_name". "product_id" is always an empty string.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.chat.ContactRecord;

final class ContactHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ContactHistoryActivity activity;

    ContactHistoryItemClickListener(ContactHistoryActivity contactHistoryActivity) {
        this.activity = contactHistoryActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.activity, ChatActivity.class);
        intent.putExtra("merchant_id", ((ContactRecord) this.activity.contacts.get(i)).getUserId());
        intent.putExtra("product_id", "");
        intent.putExtra("shop_name", ((ContactRecord) this.activity.contacts.get(i)).getName());
        this.activity.startActivity(intent);
    }
}
