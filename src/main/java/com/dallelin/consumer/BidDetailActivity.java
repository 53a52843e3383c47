/*
 * Shows one bid order's details along with a live countdown to its delivery deadline. onCreate
 * sends the intent's bidid as the taskid of a TaskGetRequest, shows the loading dialog, and starts
 * a background thread that wakes once a second. bindBidData copies the first ClaimRecord into the
 * header views and list adapter. For state "0" it parses the deadline into endTime; any other
 * state hides the cancel button and stops the loop. Each tick splits the remaining time into days,
 * hours, minutes and seconds, then posts message 200 to timerHandler. updateCountdownViews renders
 * those four fields.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelin.consumer.adapter.BidDetailAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.ClaimRecord;
import com.dallelin.consumer.model.TaskGetRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TitleFragment titleFragment;
	
	// 倒计时
	private boolean running = true;
	/**
	 * Deadline in epoch milliseconds; it stays 0 until bindBidData parses it successfully.
	 */
	private long endTime;
	/**
	 * These four fields are written on the timer thread by updateRemaining and read by
	 * updateCountdownViews.
	 */
	private int minutes = 0;
	private int hours = 0;
	private int days = 0;
	private int seconds = 0;
	private TextView minutesText;
	private TextView hoursText;
	private TextView daysText;
	private TextView secondsText;
	/**
	 * Given to both the TaskGetRequest and the adapter, and it also receives message 200 from each
	 * countdown tick.
	 */
	private Handler timerHandler = new BidDetailHandler(this);
	private Thread timerThread;
	private CountdownRunnable countdownTask;
	
	private Button cancelButton;		// 不需要了

	private TextView nameText;			// 商品名称
	private TextView numText;			// 商品件数
	private TextView endTimeText;		// 送达时间
	private TextView createDateText;	// 下单时间
	private TextView addressText;		// 地址
	private TextView answerNumText;		// 应答数
	
	private TextView tipsText;

	private ListView listView;
	private BidDetailAdapter listAdapter;
	
	TaskGetRequest bidTask;
	
	Handler messageHandler = new BidDetailResultHandler(this);
	
	private String bidId;
	private String state;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bid_detail_layout);
		
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleFragment.setTitle("买酒令详情");
		titleFragment.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleFragment.setLeftClickListener(new BidDetailCloseListener(this));
		// A null right listener plus hideRightButton leave only the back button active on the
		// title bar.
		titleFragment.setRightClickListener((View.OnClickListener) null);
		titleFragment.hideRightButton();
		
		minutesText = (TextView) findViewById(R.id.bid_detail_minutes);
		hoursText = (TextView) findViewById(R.id.bid_detail_hours);
		daysText = (TextView) findViewById(R.id.bid_detail_distanceDate);
		secondsText = (TextView) findViewById(R.id.bid_detail_seconds);
		
		listView = (ListView) findViewById(R.id.bid_detail_listView);
		
		tipsText = (TextView) findViewById(R.id.tips);
		
		// header
		nameText = (TextView) findViewById(R.id.name);
		numText = (TextView) findViewById(R.id.num);
		endTimeText = (TextView) findViewById(R.id.end_time);
		addressText = (TextView) findViewById(R.id.address);
		createDateText = (TextView) findViewById(R.id.create_date);
		answerNumText = (TextView) findViewById(R.id.answer_num);
		cancelButton = (Button) findViewById(R.id.cancel);
		
		bidId = getIntent().getStringExtra("bidid");
		state = getIntent().getStringExtra("state");
		
		// The request takes a list holding one map keyed taskid, and the same list is passed to
		// both the constructor and execute.
		List params = new ArrayList();
		params.clear();
		
		Map paramMap = new HashMap();
		paramMap.put("taskid", bidId);
		params.add(paramMap);

		bidTask = new TaskGetRequest(params, timerHandler);
		bidTask.execute(params);
		
		showLoading();
		listAdapter = new BidDetailAdapter(this, timerHandler);
		listView.setAdapter(listAdapter);
		
		cancelButton.setOnClickListener(this);
		// Renders the initial zeros before any data arrives: days as "0", and the other three as
		// "00".
		updateCountdownViews();

		// The thread starts before endTime is parsed, so endTime stays 0, and ticks are skipped,
		// until bindBidData sets it.
		countdownTask = new CountdownRunnable();
		timerThread = new Thread(countdownTask);
		timerThread.start();
	}

	public final void bindBidData() {
		// Every value below comes from tasks.get(0), so this assumes the task already holds at
		// least one record, a check onClick makes but this method does not. The tips view is shown
		// only when status differs from "".
		String tips = ((ClaimRecord) bidTask.tasks.get(0)).status;
		if (!"".equals(tips)) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(tips);
		}
		nameText.setText(((ClaimRecord) bidTask.tasks.get(0)).name);
		numText.setText("×" + ((ClaimRecord) bidTask.tasks.get(0)).num);
		endTimeText.setText(((ClaimRecord) bidTask.tasks.get(0)).endTime + "前送达");
		addressText.setText(((ClaimRecord) bidTask.tasks.get(0)).address);
		createDateText.setText(((ClaimRecord) bidTask.tasks.get(0)).addTime);
		answerNumText.setText("  收到" + ((ClaimRecord) bidTask.tasks.get(0)).claimCount + "封应答");
		listAdapter.setBids((ClaimRecord) bidTask.tasks.get(0));
		listAdapter.notifyDataSetChanged();
		// Only state "0" keeps the countdown going. Any other state hides the cancel button and
		// clears running, so the thread exits after its current sleep.
		if (((ClaimRecord) bidTask.tasks.get(0)).state.equals("0")) {
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				Calendar cal = Calendar.getInstance();
				// endTime has no year, so the deadline's year is prepended to fit the pattern. If
				// parsing fails, endTime keeps its previous value.
				Date date = df.parse(CallBidActivity.deadlineYear(cal, ((ClaimRecord) bidTask.tasks.get(0)).endTime) + "年" + ((ClaimRecord) bidTask.tasks.get(0)).endTime);
				endTime = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			cancelButton.setVisibility(View.GONE);
			running = false;
		}
	}
	/**
	 * Values are first set as plain numbers, then hours, minutes and seconds below 10 are
	 * rewritten with a leading zero (7 becomes "07"); days are never padded. A negative part means
	 * the deadline has passed, so every field is reset to zero and the tips view is shown.
	 */
	public final void updateCountdownViews() {
		daysText.setText(String.valueOf(days));
		minutesText.setText(String.valueOf(minutes));
		hoursText.setText(String.valueOf(hours));
		secondsText.setText(String.valueOf(seconds));
		if (hours < 10) {
			hoursText.setText("0" + hours);
		}
		if (minutes < 10) {
			minutesText.setText("0" + minutes);
		}
		if (seconds < 10) {
			secondsText.setText("0" + seconds);
		}
		if (hours < 0 || minutes < 0 || seconds < 0 || days < 0) {
			running = false;	// 结束倒计时
			secondsText.setText("00");
			minutesText.setText("00");
			hoursText.setText("00");
			daysText.setText("0");
			tipsText.setVisibility(View.VISIBLE);
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				// The confirmation dialog appears only once the task holds a record, and its
				// message names the item and its count.
				if (bidTask.tasks.size() > 0) {
					StringBuilder b = new StringBuilder();
					b.append("您确认不再需要").append(((ClaimRecord) bidTask.tasks.get(0)).name).append(" ×")
							.append(((ClaimRecord) bidTask.tasks.get(0)).num).append("了吗？");
					DialogInterface.OnClickListener positiveListener = new BidDetailConfirmListener(this);
					DialogInterface.OnClickListener negativeListener = new BidDetailCancelListener(this);
					new AlertDialog.Builder(this).setMessage(b.toString()).setPositiveButton("是，不需要", positiveListener).setNegativeButton("不，没想好", negativeListener).create().show();
				}
				break;
		}
	}
	
	/**
	 * Sleeps before each check, so the first update arrives at least a second after endTime is
	 * set. An interrupt is printed and the loop carries on.
	 */
	final class CountdownRunnable implements Runnable {

		public final void run() {
			while(running) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (endTime == 0) {
					continue;
				}
				// The local seconds holds the current time in milliseconds, so remaining turns
				// negative once the deadline has passed.
				long seconds = new Date().getTime();
				long remaining = endTime - seconds;
				updateRemaining(remaining);
				Message msg = new Message();
				msg.what = 200;
				timerHandler.sendMessage(msg);
			}
		}
		
	}
	/**
	 * Truncates to whole seconds and then splits them. For example, 90061000 ms becomes 90061 s,
	 * which is 1 day, 1 hour, 1 minute and 1 second. Java's / and % keep the sign, so -5000 ms
	 * gives seconds -5 and zeros elsewhere, and updateCountdownViews treats that as finished.
	 */
	public final void updateRemaining(long remaining) {
		remaining /= 1000;	// 得到秒数
	    
	    days    = (int) (remaining / 86400);
	    hours   = (int) (remaining % 86400 / 3600);
	    minutes = (int) (remaining % 3600 / 60);
	    seconds = (int) (remaining % 60);
	}
	
	/**
	 * Clearing running only stops the thread at its next loop check, up to a second later.
	 */
	protected void onDestroy() {
		super.onDestroy();
		running = false;
	}
	
}
