/*
 * A long press on a conversation opens a confirmation dialog naming that contact. Confirm uses a
 * ContactDeleteConfirmListener built with the same position, and cancel does nothing. Returning
 * true marks the long press as consumed, so no ordinary item click follows.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.chat.ContactRecord;

final class ContactHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContactHistoryActivity activity;

    ContactHistoryItemLongClickListener(ContactHistoryActivity contactHistoryActivity) {
        this.activity = contactHistoryActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        new AlertDialog.Builder(this.activity).setMessage("要删除与" + ((ContactRecord) this.activity.contacts.get(i)).getName() + "的联系记录吗？").setPositiveButton("确认", new ContactDeleteConfirmListener(this, i)).setNegativeButton("取消", new ContactDeleteCancelListener(this)).create().show();
        return true;
    }
}
