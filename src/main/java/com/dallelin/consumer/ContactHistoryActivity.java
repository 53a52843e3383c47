/*
 * Lists recent chat contacts read from the app's ContactHistoryStore and keeps the list current
 * while the screen is in front. onResume reloads the contacts and registers the activity with
 * MsgReceiver, and onPause unregisters it, so onMessageReceived runs only between the two. Each
 * received message is saved to the chat and contact stores. The contacts are then reloaded into
 * the adapter, and the empty layout is shown or hidden to match.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallelin.cart.ChatHistoryStore;
import com.dallelin.cart.ContactHistoryStore;
import com.dallelin.chat.ChatMessage;
import com.dallelin.chat.ContactRecord;
import com.dallelin.chat.ChatMessage2;
import com.dallelin.consumer.adapter.ContactHistoryAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.push.MsgReceiver;

import java.util.ArrayList;
import java.util.List;

public class ContactHistoryActivity extends BaseFragmentActivity implements MsgReceiver.MessageListener {

	private TitleFragment titleBar;
	private ListView contactList;
	List contacts = new ArrayList();
	ContactHistoryAdapter contactAdapter;
	ChatHistoryStore messageStore;
	ContactHistoryStore contactDao;
	LinearLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contact_history);
		
		messageStore = SSWineApplication.getInstance().getChatHistoryStore();
		
		contactDao = SSWineApplication.getInstance().getContactHistoryStore();
		
		// This first load only seeds the adapter; onResume always follows onCreate, loads the
		// contacts again and sets the empty layout.
		contacts = contactDao.loadContacts();
		
		this.titleBar = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.setTitle("最近联系的人");
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.leftButton.setText("返回");
		
		this.titleBar.setLeftClickListener(new ContactHistoryBackClickListener(this));
		
		contactList = (ListView)findViewById(R.id.contact_history_listview);
		
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		
		contactAdapter = new ContactHistoryAdapter(this,contacts);
		
		contactList.setAdapter(contactAdapter);
		
		contactList.setOnItemClickListener(new ContactHistoryItemClickListener(this));
		
		contactList.setOnItemLongClickListener(new ContactHistoryItemLongClickListener(this));
		
	}

	@Override
    protected void onResume()
    {
        super.onResume();
        
        MsgReceiver.getInstance();
        
        MsgReceiver.addListener(this);
        
        // Reloading here picks up changes made while another screen was in front.
        contacts = contactDao.loadContacts();
        
        contactAdapter.setConversations(contacts);
        
        if(contacts.size() == 0){
		      
		      emptyLayout.setVisibility(View.VISIBLE);
		      
		 }else{
			 
			  emptyLayout.setVisibility(View.GONE);
		 }
	
    }

   @Override
	protected void onPause() {
		super.onPause();
		
		MsgReceiver.getInstance();
		
		MsgReceiver.removeListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public final void onMessageReceived(ChatMessage2 chatMessage) {
		// The message is saved under the sender id, and a ContactRecord with the sender's id,
		// name, time and text is saved before the list is read back from the store.
		ChatMessage message = new ChatMessage(chatMessage.getSenderName(),"",chatMessage.getTime(),chatMessage.getMessage(),"1","1");
		
		messageStore.saveMessage(chatMessage.getSenderId(), message);
		
		ContactRecord contact = new ContactRecord(chatMessage.getSenderId(), chatMessage.getSenderName(), "1", chatMessage.getTime(), chatMessage.getMessage());
		
		contactDao.saveContact(contact);
		
		contacts = contactDao.loadContacts();
		
		if(contacts.size() == 0){
		      
		      emptyLayout.setVisibility(View.VISIBLE);
		      
		 }else{
			 
			  emptyLayout.setVisibility(View.GONE);
		 }
		
		contactAdapter.setConversations(contacts);

	}
}
