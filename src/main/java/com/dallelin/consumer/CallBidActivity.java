/*
 * Gathers a purchase request (product name, quantity, delivery consignee and deadline) and posts
 * it with ApiClient.addTask. On create it shows a default deadline five hours ahead. It fills the
 * consignee either from values saved in preferences or, for a logged-in user with none saved, by
 * starting an address list lookup. The consignee fields are shared state: loadConsignee and
 * onActivityResult write them, and the submit branch of onClick copies them into the request map.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.consumer.widget.wheel.WheelTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order form: product name, quantity, delivery address and deadline are gathered here and sent
 * through ApiClient.addTask. Replies to that call and to the address lookup both go to callBidHandler.
 */
public class CallBidActivity extends BaseFragmentActivity implements OnClickListener {

	private RelativeLayout addressLayout;
	private RelativeLayout timeLayout;

	private LinearLayout numLayout;
	TextView numView;
	TextView addressView;
	TextView timeView;

	private TitleFragment titleBar;

	List items;
	ArrayAdapter adapter;

	Button  submitButton;
	private Button helpButton;
	AutoCompleteTextView productName;

	/**
	 * These start as empty strings, not null. A null can only enter through onActivityResult, when
	 * the returned bundle lacks one of the keys.
	 */
	public String consigneeName = "";
	public String consigneeTel = "";
	public String consigneeAddress = "";
	public String consigneeId = "";
	public String city = "";
	public String district = "";
	public String address = "";

	/**
	 * Starts at 1 and seeds the quantity dialog's text; the amount actually submitted is read back
	 * from numView, not from this field.
	 */
	int quantity = 1;

	com.dallelin.consumer.model.AddressListTask bidTask; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.call_bid);

		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("买酒令");

		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new CallBidFinishListener(CallBidActivity.this));

		productName = (AutoCompleteTextView) findViewById(R.id.product_name);

		addressLayout = (RelativeLayout) findViewById(R.id.call_bid_addressr);
		timeLayout = (RelativeLayout) findViewById(R.id.call_bid_timer);
		numLayout = (LinearLayout) findViewById(R.id.call_bid_num);

		numView = (TextView) findViewById(R.id.product_num);
		addressView = (TextView) findViewById(R.id.product_address);
		timeView = (TextView) findViewById(R.id.product_time);

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		// 5*60*60*1000 is 18,000,000 ms, five hours, which fits in an int before it is added to
		// the long time. The "今天" prefix is two characters, which the submit branch strips with
		// substring(2).
		long timeNow = date.getTime()+5*60*60*1000;
		Date date2 = new Date(timeNow);
		timeView.setText("今天" + sdf.format(date2));

		submitButton = (Button) findViewById(R.id.call_bid_go_imageview);
		helpButton = (Button) findViewById(R.id.call_bid_go_help);

		numLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		productName.addTextChangedListener(textWatcher);

		String tempId = PrefsUtil.getString2(CallBidActivity.this, "consigneeid", "");
		// An empty stored consignee id means no saved address. If logged in, fetch the address
		// list for the current city, with the result going to callBidHandler. Otherwise only the hint is
		// shown.
		if(tempId.equals("")) {

			if(SSWineApplication.loggedIn) {
				List<Map<String,Object>> params = new ArrayList<Map<String,Object>>();
				Map<String,Object>AddressMap = new HashMap<String,Object>();
				AddressMap.put("city", SSWineApplication.currentCity);
				params.add(AddressMap);
				// The task receives a one-map list carrying the current city, plus callBidHandler;
				// execute is then passed the same list again.
				bidTask = new com.dallelin.consumer.model.AddressListTask(params, callBidHandler, CallBidActivity.this);
				bidTask.execute(params);
			}
			addressView.setHint("送到哪儿?");
		} else {
			loadConsignee();
		}
	}

	/**
	 * Parses timve with the given pattern in the default time zone and returns epoch milliseconds.
	 * Text whose start does not match the pattern throws ParseException.
	 */
	public static Long parseToMillis(String format, String timve) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = sdf.parse(timve);
		return d.getTime();
	}

	/**
	 * The year of a year-less "MM月dd日 HH:mm" deadline, leading blanks allowed: the deadline wheel
	 * offers the next 30 days, so a day before today's is in the next year.
	 */
	static int deadlineYear(Calendar now, String monthDayTime) {
		String today = new SimpleDateFormat("MM月dd日").format(now.getTime());
		// Zero-padded MM and dd make string order match date order. A deadline in month 01 while
		// today is in month 12 sorts before today's text, so it gets the next year. A deadline on
		// today's date is longer with the same start, so it sorts after and keeps this year.
		return now.get(Calendar.YEAR) + (monthDayTime.trim().compareTo(today) < 0 ? 1 : 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 is handled, whatever the request code was. Any other code,
		// including a cancelled return, leaves the form as it was.
		switch(resultCode) {
		case 100:
			// With no data, the consignee is reloaded from preferences only if an id is stored
			// there; otherwise the current text stays.
			if(data == null) {
				String tempId = PrefsUtil.getString2(CallBidActivity.this, "consigneeid", "");
				if(!tempId.equals("")) {
					loadConsignee();
				}
			} else {
				Bundle bundle = data.getExtras();
				if(bundle != null) {
					// Bundle.getString returns null for a missing key, and the concatenation below
					// would then show the word "null" in the address text.
					consigneeId = bundle.getString("cid");
					consigneeName = bundle.getString("cname");
					consigneeTel = bundle.getString("ctel");
					consigneeAddress = bundle.getString("caddress");
					city = bundle.getString("ccity");
					district = bundle.getString("cdist");
					address = bundle.getString("address");

					String consignee = consigneeName+"\n"+consigneeTel+"\n"+consigneeAddress;
					addressView.setText(consignee);
				}

			}
			break;
		}

	}

	@Override
	public void onClick(View v) {

		// Every click first hides the soft keyboard belonging to the product name field, then acts
		// on the view.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(productName.getWindowToken(), 0);

		switch(v.getId()) {
		case R.id.call_bid_num: {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setInverseBackgroundForced(true);
			builder.setTitle("商品数量");
			LayoutInflater inflater = LayoutInflater.from(this);
			View mView = inflater.inflate(R.layout.cartedit_layout, null);

			ImageView addqua = (ImageView) mView.findViewById(R.id.cartedit_add);
			ImageView cutqua = (ImageView) mView.findViewById(R.id.cartedit_cut);
			final TextView et =(TextView) mView.findViewById(R.id.cartedit_tv);
			// The dialog opens on the current quantity. The four listeners receive the activity
			// and either the count text or the dialog; any change to the quantity happens inside
			// those classes.
			et.setText(quantity+"");
			Button btt1 = (Button) mView.findViewById(R.id.cartedit_btn1);
			Button btt2 = (Button) mView.findViewById(R.id.cartedit_btn2);
			builder.setView(mView);

			final AlertDialog ad = builder.show();

			addqua.setOnClickListener(new QuantityIncreaseListener(CallBidActivity.this, et));
			cutqua.setOnClickListener(new QuantityDecreaseListener(CallBidActivity.this, et));
			btt1.setOnClickListener(new QuantityConfirmListener(CallBidActivity.this, ad));
			btt2.setOnClickListener(new QuantityCancelListener(CallBidActivity.this, ad));

			break;
		}
		case R.id.call_bid_addressr:
			if(SSWineApplication.loggedIn) {
				Intent intent = new Intent(CallBidActivity.this, DeliveryAddressManagement.class);
				intent.putExtra("address_type", "c");
				// Uses request code 0; the picker's reply is acted on in onActivityResult only
				// when it comes back with result code 100.
				startActivityForResult(intent, 0);
			} else {
				ActivityLauncher.startLogin(this);

			}
			break;
		case R.id.call_bid_timer:
			View outerView = LayoutInflater.from(this).inflate(R.layout.time_picker, null);
			WheelTimePicker picker = new WheelTimePicker(outerView);
			picker.screenHeight = AppHelper.getScreenHeight(this);

			Calendar c = Calendar.getInstance();
			// The wheel starts five hours ahead and wraps past midnight: at 21:40 it shows 2:40.
			// The same Calendar is also handed to the confirm listener.
			picker.setTime((c.get(Calendar.HOUR_OF_DAY)+5)%24,c.get(Calendar.MINUTE));
			new AlertDialog.Builder(this)
			.setTitle("选择时间")
			.setView(outerView)
			.setPositiveButton("确定", new TimePickConfirmListener(CallBidActivity.this,picker,c))
			.setNegativeButton("取消", null)
			.show();
			break;
		case R.id.call_bid_go_help:
			ActivityLauncher.startActivity(CallBidActivity.this, com.dallelin.consumer.CallBidHelpActivity.class);
			break;
		case R.id.call_bid_go_imageview:
			String goodsN = productName.getText().toString().trim();
			// Expects one leading character before the number in the quantity label; substring(1)
			// drops it, and trim() the space after it.
			String num = numView.getText().toString().substring(1).trim();
			String timeView2 = timeView.getText().toString();

			// The check compares raw text, so the hint "送到哪儿?" does not count as an address. The
			// product name is trimmed first, but the deadline text is not.
			if("".equals(goodsN) || "".equals(addressView.getText().toString()) || "".equals(timeView2)) {
				Logger.showToast(CallBidActivity.this, "请填写必要信息！", Toast.LENGTH_SHORT);
			} else {
				List<Map<String,Object>> params = new ArrayList<Map<String,Object>>();
				Map<String,Object> goodsMap = new HashMap<String,Object>();
				goodsMap.put("title", goodsN);
				goodsMap.put("amount", num);
				goodsMap.put("address", address);

				Calendar c2 = Calendar.getInstance();
				// Expects the deadline text to keep a two-character prefix like the "今天" written
				// in onCreate. The rest, "MM月dd日 HH:mm", gets its year from deadlineYear, so
				// endtime reads as the year, then "年", then that text.
				int year = deadlineYear(c2, timeView2.substring(2));
				goodsMap.put("endtime", year+"年"+timeView2.substring(2));
				goodsMap.put("city", city);
				goodsMap.put("dist", district);
				
				// The point is longitude first, then latitude, joined by a comma.
				goodsMap.put("point", SSWineApplication.selectedLng+","+SSWineApplication.selectedLat);
				goodsMap.put("linkman", consigneeName);
				goodsMap.put("mobile", consigneeTel);

				params.add(goodsMap);
				ApiClient.getInstance().addTask(params, callBidHandler);
				showLoading();
				// Submit is made unclickable after the request is sent, so further taps do not
				// send the order again.
				submitButton.setClickable(false);
			}
			break;
		}

	}

	/**
	 * Reads all seven consignee values from preferences, each defaulting to "". Note that city,
	 * district and address use upper-case keys. Shows name, phone and address on three lines, the
	 * same layout onActivityResult builds from picker extras.
	 */
	private void loadConsignee() {
		consigneeName = PrefsUtil.getString2(CallBidActivity.this, "consigneename", "");
		consigneeTel = PrefsUtil.getString2(CallBidActivity.this, "consigneetel", "");
		consigneeAddress = PrefsUtil.getString2(CallBidActivity.this, "consigneeaddress", "");
		consigneeId = PrefsUtil.getString2(CallBidActivity.this, "consigneeid", "");
		city = PrefsUtil.getString2(CallBidActivity.this, "CITY", "");
		district = PrefsUtil.getString2(CallBidActivity.this, "DIST", "");
		address = PrefsUtil.getString2(CallBidActivity.this, "ADDRESS", "");
		String consignee = consigneeName+"\n"+consigneeTel+"\n"+consigneeAddress;
		addressView.setText(consignee);
	}

	/**
	 * Field initialisers run during construction, so this handler exists before onCreate hands it
	 * to AddressListTask or submit passes it to addTask.
	 */
	Handler callBidHandler = new CallBidHandler(this);

	/**
	 * Built at construction like the handler, then attached to the product name field in onCreate.
	 */
	TextWatcher textWatcher = new SearchTipWatcher(CallBidActivity.this);


}
