/*
 * Shows a list of ChatMessage items as chat bubbles. Messages whose isCome flag is "1" use the
 * left-hand layout and all others the right-hand one. Each message body goes through
 * AppHelper.buildEmojiText and is set as spannable text. A row's timestamp is hidden when its
 * message falls within two minutes of the previous one. setMessages replaces the list and
 * addMessage appends to it, and both refresh the view.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.chat.ChatMessage;
import com.dallelin.consumer.R;
import com.dallelin.consumer.utils.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class ChatAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List messages;
	
	public ChatAdapter(Context context, List messages){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
	}
	
	public void setMessages(List messages) {
		this.messages = messages;
		this.notifyDataSetChanged();
	}
	
	public void addMessage(ChatMessage message) {
		// Needs a non-null, modifiable list; it appends to the same list that getView reads.
		this.messages.add(message);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (messages == null) ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = (ChatMessage) messages.get(position);
		
		// getIsCome must be non-null; any value other than "1" counts as the user's own message.
		boolean isOtherSide = message.getIsCome().equals("1") ? true : false;
		
		ChatViewHolder holder;
		
		int layoutResource = R.layout.chat_item_right;
		
		if(isOtherSide) {
			layoutResource = R.layout.chat_item_left;
		}
		
		// tag key is a per-row offset from a resource id
		if (convertView == null || (convertView.getTag(2130837804 + position)) == null) {
			holder = new ChatViewHolder();
			convertView = inflater.inflate(layoutResource, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
			holder.content = (TextView) convertView.findViewById(R.id.textView2);
			
			convertView.setTag(Integer.valueOf(2130837804 + position));
		} else {
			holder = (ChatViewHolder) convertView.getTag(2130837804 + position);
		}
		
		// The first row always shows its time; later rows hide it when the previous message is
		// less than two minutes earlier.
		if (position > 0 && isWithinTwoMinutes(((ChatMessage)messages.get(position - 1)).getTime(), 
				((ChatMessage)messages.get(position)).getTime()))
		{
			holder.datetime.setVisibility(View.GONE);
		} else {
			holder.datetime.setText(message.getTime());
		}
		
		holder.content.setText(AppHelper.buildEmojiText(this.context, message.getMessage()), TextView.BufferType.SPANNABLE);
		
		return convertView;
	}

	/**
	 * Parses both stamps at minute precision with the pattern yy-MM-dd HH:mm. Stamps at 10:00 and
	 * 10:01 on the same day differ by 60000 ms, which is below 120000, so it returns true. A start
	 * later than the end also counts, because the difference is negative. Unparseable input prints
	 * the stack trace and returns false.
	 */
	private static boolean isWithinTwoMinutes(String startTime, String endTime) {

		long timemill = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");

		try {

			timemill = sdf.parse(startTime).getTime();

			// 如果在两分钟内
			if (sdf.parse(endTime).getTime() - timemill < 120000) {
				return true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}

	final class ChatViewHolder {
		ImageView icon;
		TextView datetime;
		TextView content;
	}
}
