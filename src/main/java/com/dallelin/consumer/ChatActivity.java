/*
 * Runs a one-to-one chat with the merchant named in the intent. Stored history for that merchant
 * is loaded from ChatHistoryStore by page count and marked read; pulling the list down raises the
 * count and reloads. Sending shows the message at once, stores it, posts it through ApiClient and
 * updates ContactHistoryStore. While resumed, the activity is registered with MsgReceiver:
 * incoming messages are stored, then either shown here or raised as a notification. An emoji panel
 * of four pages sits under the input and hides when the list or input is touched.
 */
package com.dallelin.consumer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dallelin.consumer.adapter.ChatAdapter;
import com.dallelin.consumer.adapter.FaceAdapter;
import com.dallelin.consumer.lib.CirclePageIndicator;
import com.dallelin.consumer.lib.PullRefreshListView;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.push.MsgReceiver;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.cart.ChatHistoryStore;
import com.dallelin.cart.ContactHistoryStore;
import com.dallelin.chat.ChatMessage;
import com.dallelin.chat.ChatMessage2;
import com.dallelin.chat.ContactRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChatActivity extends BaseFragmentActivity  implements OnClickListener, OnTouchListener, PullRefreshListView.RefreshListener, MsgReceiver.MessageListener{

	private String merchantId;
	private String productId;
	private String shopName;

	private TitleFragment titleBar;
	private Button sendButton;
	private PullRefreshListView msgList;
	private ChatAdapter msgAdapter;
	private ImageButton faceButton;
	private LinearLayout faceLayout;

	EditText msgInput;

	private ViewPager facePager;

	private boolean faceShown = false;
	private InputMethodManager inputMethods;
	private ChatHistoryStore chatStore;
	private ContactHistoryStore recordStore;
	/**
	 * Starts at 0 and only grows, by one on each pull-down refresh; it is the page count passed to
	 * loadMessages.
	 */
	private int msgPageCount;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Holds the emoji map's keys, copied into a list in the key set's iteration order.
	 */
	List<String> contactIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);

		Intent intent = getIntent();
		merchantId = intent.getStringExtra("merchant_id");
		productId = intent.getStringExtra("product_id");
		shopName = intent.getStringExtra("shop_name");

		// The merchant's index in notificationSlots is its notification id. The entry is overwritten
		// with "temp" rather than removed, so other entries keep their index and this merchant no
		// longer matches.
		if (SSWineApplication.notificationSlots.contains(merchantId)) {
			NotificationManager notificationManager = (NotificationManager) SSWineApplication.appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(SSWineApplication.notificationSlots.indexOf(merchantId));
			SSWineApplication.notificationSlots.set(SSWineApplication.notificationSlots.indexOf(merchantId), "temp");
		}

		Logger.logDebug("chatactivity:" + merchantId + "," + productId + "," + shopName);
		chatStore = SSWineApplication.getInstance().getChatHistoryStore();
		recordStore = SSWineApplication.getInstance().getContactHistoryStore();

		// History is loaded before the list view is found; loadHistory also marks this merchant's
		// messages read.
		msgAdapter = new ChatAdapter(this, loadHistory());
		Set<String> keys = AppHelper.getEmojiMap().keySet();
		contactIds = new ArrayList<>();
		contactIds.addAll(keys);


		// Allows up to ten sounds to play at once on the music stream. load returns the id that
		// onMessageReceived later passes to play.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
		soundId = soundPool.load(this, R.raw.chord, 1);

		inputMethods = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		this.titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle(shopName);
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new ChatCloseListener(ChatActivity.this));

		msgList = (PullRefreshListView) findViewById(R.id.msg_listView);
		msgList.setOnTouchListener(this);
		msgList.enablePullRefresh();
		msgList.setRefreshListener(this);
		msgList.setAdapter(msgAdapter);
		// Scrolls to the last, newest row once the history is in the adapter.
		msgList.setSelection(msgAdapter.getCount() - 1);

		msgInput = (EditText) findViewById(R.id.msg_et);
		sendButton = (Button) findViewById(R.id.send_btn);
		faceButton = (ImageButton) findViewById(R.id.face_btn);
		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		facePager = (ViewPager) findViewById(R.id.face_pager);

		msgInput.setOnTouchListener(this);
		faceButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		initFacePager();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MsgReceiver.getInstance();
		// Because the listener is registered here and removed in onPause, incoming messages reach
		// this activity only while it is in the foreground.
		MsgReceiver.addListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen closes the keyboard and the emoji panel, so both start hidden on
		// return.
		inputMethods.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
		faceLayout.setVisibility(View.GONE);
		faceShown = false;
		
		MsgReceiver.getInstance();
		MsgReceiver.removeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private List<ChatMessage> loadHistory() {
		// Marking read comes before loading, so each load, including each refresh, clears the
		// unread count for this merchant.
		chatStore.markAllRead(merchantId);
		List<ChatMessage> messages = chatStore.loadMessages(merchantId,msgPageCount);

		return messages;
	}

	private void initFacePager() {
		List<View> gridList = new ArrayList<View>();

		// Builds four grid pages of seven columns. FaceAdapter receives the page index i, from 0
		// to 3.
		for (int i = 0; i < 4; i++) {
			GridView g = new GridView(this);
			g.setNumColumns(7);
			g.setSelector(new ColorDrawable(Color.TRANSPARENT));
			g.setBackgroundColor(Color.TRANSPARENT);
			g.setCacheColorHint(0);
			g.setHorizontalSpacing(1);
			g.setVerticalSpacing(1);
			g.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			g.setGravity(Gravity.CENTER);
			g.setAdapter(new FaceAdapter(this, i));
			g.setOnTouchListener(new ChatTouchListener(ChatActivity.this));
			g.setOnItemClickListener(new ChatEmojiItemClickListener(ChatActivity.this));
			gridList.add(g);
		}
		ChatPagerAdapter faceAdapter = new ChatPagerAdapter(gridList);
		facePager.setAdapter(faceAdapter);
		// As an int field, currentPage starts at 0, the first page, unless it was set before this
		// runs.
		facePager.setCurrentItem(currentPage);
		CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(facePager);
		faceAdapter.notifyDataSetChanged();
		// The panel starts hidden, which matches faceShown's initial false.
		faceLayout.setVisibility(View.GONE);

		indicator.setOnPageChangeListener(new ChatEmojiPageListener(ChatActivity.this));
	}
	int currentPage;
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.face_btn: // 显示或隐藏表情面板
			// faceShown mirrors the panel's visibility. Each place in this class that hides the
			// panel also clears the flag, and only this branch sets it.
			if (faceShown) {
				faceLayout.setVisibility(View.GONE);
				faceShown = false;
			} else {
				inputMethods.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
				try {
					// The main thread pauses 80 ms after asking the keyboard to close, and only
					// then shows the panel.
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				faceLayout.setVisibility(View.VISIBLE);
				faceShown = true;
			}

			break;
		case R.id.send_btn:
			String msg = msgInput.getText().toString();
			// Only an exactly empty string is refused; text made only of spaces is still sent.
			if (msg.equals("")) {
				Logger.showToast(ChatActivity.this, "不能发送空消息！", Toast.LENGTH_SHORT);
				break;
			}
			// "HH" is the 24-hour clock: 14:05 is stored as "14:05".
			String dateString2 = new SimpleDateFormat("yy-MM-dd HH:mm").format(System.currentTimeMillis());
			// The local copy is stamped with the username and the flags "0","0"; received messages
			// carry "1" in the first of those positions.
			ChatMessage chatMessage = new ChatMessage(PrefsUtil.getString2(ChatActivity.this, "username", ""), "", dateString2, msg, "0","0");

			msgAdapter.addMessage(chatMessage);	
			msgList.setSelection(msgAdapter.getCount() - 1);

			// Stored under the merchant id, the same key loadHistory reads.
			chatStore.saveMessage(merchantId, chatMessage);

			msgInput.setText("");

			// The server copy carries the user id, merchant id, username, text and product id; the
			// reply goes to messageHandler.
			ChatMessage2 msg2 = new ChatMessage2(PrefsUtil.getString2(ChatActivity.this, "userid", ""), merchantId, 
					PrefsUtil.getString2(ChatActivity.this, "username", ""), msg, productId);
			System.out.println("username:"+PrefsUtil.getString2(ChatActivity.this, "username", ""));
			ApiClient.getInstance().sendChatMessage(msg2, messageHandler);
			
			// The contact entry uses "0" where received entries use "1", and shares the message's
			// timestamp.
			ContactRecord contactRecord = new ContactRecord(merchantId, shopName, "0",dateString2, msg);
			recordStore.saveContact(contactRecord);
			break;	
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.msg_listView:
			inputMethods.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
			faceLayout.setVisibility(View.GONE);
			faceShown = false;
			break;
		case R.id.msg_et:		// 当点击消息输入框时，隐藏表情切换界面
			inputMethods.showSoftInput(msgInput, 0);
			faceLayout.setVisibility(View.GONE);
			faceShown = false;
			break;
		}

		// Returning false leaves the event unconsumed, so the list still scrolls and the input
		// still takes focus and cursor placement.
		return false;
	}

	/**
	 * Created at construction, so it exists before any send passes it to ApiClient.
	 */
	private Handler messageHandler = new ChatMessageHandler(this);

	public static int PAGE_SIZE = 20;

	@Override
	public final void onRefresh() {

		msgPageCount++;
		List<ChatMessage> datas = loadHistory();
		int preCount = msgAdapter.getCount();
		// setMessages replaces all rows with the reloaded list. Suppose it grows from 20 to 40
		// rows, older ones first: the selection goes to 40 - 20 - 1 = 19, the newest added row,
		// just above the row that was on top.
		msgAdapter.setMessages(datas);

		msgList.onRefreshComplete();
		msgList.setSelection(msgAdapter.getCount() - preCount - 1);
		Logger.logDebug("MsgPagerNum = " + msgPageCount + ", adapter.getCount() = " + msgAdapter.getCount());
	}

	@Override
	public final void onMessageReceived(ChatMessage2 e) {

		// Every message is saved under its sender id, whichever chat is open. The last flag is "0"
		// when the sender is this merchant and "1" otherwise.
		ChatMessage chatMessage = new ChatMessage(e.getSenderName(), "", e.getTime(), e.getMessage(), "1", e.getSenderId().equals(merchantId) ? "0" : "1");
		chatStore.saveMessage(e.getSenderId(), chatMessage);
		ContactRecord contactRecord = new ContactRecord(e.getSenderId(), e.getSenderName(), "1",e.getTime(), e.getMessage());
		recordStore.saveContact(contactRecord);
		// Only this merchant's messages are added to the open list.
		if (e.getSenderId().equals(merchantId)) {
			msgAdapter.addMessage(chatMessage);
			msgList.setSelection(msgAdapter.getCount() - 1);
		}else {
			// Others are stored unread and get a notification with their unread count.
			int unread = chatStore.countUnread(e.getSenderId());
			AppHelper.showChatNotification(ChatActivity.this, e, unread);
		}
		// The sound preference "sytxStates" defaults to on.
		if (PrefsUtil.getBoolean2(ChatActivity.this, "sytxStates", true)) {
			// Plays at full left and right volume, priority 4, no loop, normal rate.
			soundPool.play(soundId, 1 ,1, 4, 0, 1);
		}
	}

	/**
	 * Pager adapter over a fixed list of views, here the emoji grids; each page's key object is
	 * the view itself.
	 */
	final class ChatPagerAdapter extends PagerAdapter {
		private List<View> pages = new ArrayList<View>();
		public ChatPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		public final int getCount() {
			return this.pages.size();
		}

		public final boolean isViewFromObject(View paramView, Object paramObject) {
			boolean result = false;
			// instantiateItem returns the view as the page object, so an identity check is the
			// match test.
			if (paramView == paramObject) {
				result = true;
			} else {
				result = false;
			}
			return result;
		}

		public final void destroyItem(View paramView, int paramInt, Object paramObject) {
			((ViewPager)paramView).removeView((View)paramObject);
		}

		public final Object instantiateItem(View paramView, int paramInt) {
			((ViewPager)paramView).addView((View)this.pages.get(paramInt), 0);
			return this.pages.get(paramInt);
		}
	}

}
