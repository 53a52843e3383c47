/*
 * Shows conversation records as rows with a name, message text rendered through
 * AppHelper.buildEmojiText, a time, a role icon and an unread badge. The chat history store is
 * fetched once from the application instance when the adapter is built, and each bind asks it for
 * the unread count of the record's user id. setConversations replaces the list and rebinds. The
 * list is raw, each element is cast to ContactRecord, and it must not be null because getCount
 * calls size on it.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.AppHelper;

import java.util.List;

public final class ContactHistoryAdapter extends BaseAdapter {

    private List conversations;
    private Context context;
    /**
     * Held for the adapter's lifetime and queried on every bind, so unread counts refresh whenever
     * the list rebinds.
     */
    private com.dallelin.cart.ChatHistoryStore unreadCounter;

    public ContactHistoryAdapter(Context ctx, List list) {
        context = ctx;
        conversations = list;
        unreadCounter = SSWineApplication.getInstance().getChatHistoryStore();
    }

    public final void setConversations(List list) {
        conversations = list;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return conversations.size();
    }

    public final Object getItem(int i) {
        return conversations.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        
    	ViewHolder viewholder;
        com.dallelin.chat.ContactRecord contactrecord = (com.dallelin.chat.ContactRecord) conversations
                .get(i);
        // A row is inflated only when none is offered for recycling; the holder tag lets later
        // binds skip the lookups.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.contact_histtory_list_item, null);
            viewholder.nameView = (TextView) view
                    .findViewById(R.id.history_list_item_name);
            viewholder.messageView = (TextView) view
                    .findViewById(R.id.history_list_item_msg);
            viewholder.timeView = (TextView) view
                    .findViewById(R.id.history_list_item_time);
            viewholder.iconView = (ImageView) view.findViewById(R.id.icon);
            viewholder.unreadView = (TextView) view
                    .findViewById(R.id.history_list_item_unread);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.nameView.setText(contactrecord.getName());
        // SPANNABLE makes the TextView keep the text in a spannable buffer rather than a plain
        // one.
        viewholder.messageView.setText(AppHelper.buildEmojiText(context,
                contactrecord.getMessage()), android.widget.TextView.BufferType.SPANNABLE);
        viewholder.timeView.setText(contactrecord.getTime());
        // An img of "0" picks the consumer icon; any other value picks the seller icon.
        if (contactrecord.getImg().equals("0"))
            viewholder.iconView
                    .setBackgroundResource(R.drawable.icon_consumer);
        else
            viewholder.iconView.setBackgroundResource(R.drawable.icon_seller);
        int j = unreadCounter.countUnread(contactrecord.getUserId());
        // A zero count hides the badge; any other count, such as 3, shows "3". Both branches set
        // visibility because a recycled row keeps its previous state.
        if (j == 0) {
            viewholder.unreadView.setVisibility(View.GONE);
        } else {
            viewholder.unreadView.setVisibility(View.VISIBLE);
            viewholder.unreadView.setText(String.valueOf(j));
        }
        return view;
    }

    /**
     * Holds one row's child views, stored as that row's tag.
     */
    final class ViewHolder {
        ImageView iconView;
        TextView messageView;
        TextView nameView;
        TextView timeView;
        TextView unreadView;
    }
}
