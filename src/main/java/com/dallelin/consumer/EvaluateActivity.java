/*
 * Builds the order review screen. It reads the order id and order number from the launching
 * intent, puts them in a one-entry parameter list and runs an OrderDetailRequest that reports back
 * through messageHandler. The products of the first returned order fill an EvaluateAdapter list.
 * Three seek bars each drive their own percentage label. Title-bar buttons, the two image toggles,
 * the submit button and list item clicks go to listener objects that each receive this activity.
 * setListHeightToContent is a static helper that sizes a list view to fit all its rows.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallelin.consumer.adapter.EvaluateAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.OrderDetail;
import com.dallelin.consumer.model.OrderDetailRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseFragmentActivity {

	private TitleFragment titleBar;
	TextView timeText;
	ImageView statesImage;
	ImageView anonymousImage;
	SeekBar seekBar1;
	SeekBar seekBar2;
	SeekBar seekBar3;
	private TextView percentText1;
	private Button submitButton;
	ListView evaluateList;
	private TextView percentText2;
	private TextView percentText3;
	EvaluateAdapter evaluateAdapter;
	boolean evaluated;
	boolean isAnonymous = true;
	String fromSource;
	Intent intent;
	OrderDetailRequest orderModel;
	List pendingItems = new ArrayList();
	List selectedItems = new ArrayList();
	private List orderItems = new ArrayList();
	private Map orderParams;

	/**
	 * The same handler is given to the detail request and to the adapter, so replies from both
	 * reach EvaluateHandler, which is bound to this activity.
	 */
	public Handler messageHandler = new EvaluateHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.evaluate_layout);
		this.intent = this.getIntent();
		this.fromSource = intent.getStringExtra("from");
		timeText = (TextView) findViewById(R.id.evaluate_time);
		statesImage = (ImageView) findViewById(R.id.evaluate_states);
		anonymousImage = (ImageView) findViewById(R.id.evaluate_anonymous);
		seekBar1 = (SeekBar) findViewById(R.id.seek_bar1);
		seekBar2 = (SeekBar) findViewById(R.id.seek_bar2);
		seekBar3 = (SeekBar) findViewById(R.id.seek_bar3);
		percentText1 = (TextView) findViewById(R.id.percent1);
		percentText2 = (TextView) findViewById(R.id.percent2);
		percentText3 = (TextView) findViewById(R.id.percent3);
		submitButton = (Button) findViewById(R.id.evaluate_submitbtn);
		evaluateList = (ListView) findViewById(R.id.evaluate_listview);
		// The request takes a list of parameter maps. Here the list holds exactly one map, built
		// from the intent extras "id" and "order_num".
		this.orderParams = new HashMap();
		this.orderParams.put("orderid", this.intent.getStringExtra("id"));
		this.orderParams.put("ordercode",
				this.intent.getStringExtra("order_num"));
		this.orderItems.add(this.orderParams);
		this.orderModel = new OrderDetailRequest(this.orderItems,
				this.messageHandler);
		// The same one-map list is passed both to the constructor and to execute.
		this.orderModel.execute(this.orderItems);
		showLoading();
		// 评论列表加载
		if (orderModel.orders.size() > 0) {
			// Only the first order's products are listed. When the request holds no orders at this
			// point, the list gets no adapter here.
			evaluateAdapter = new EvaluateAdapter(this,
					((OrderDetail) orderModel.orders.get(0)).products, messageHandler);
			evaluateList.setAdapter(evaluateAdapter);
		}
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("发表评价");
		titleBar.setRightClickListener(new EvaluateBackClickListener(this));
		titleBar.rightButton.setText("关闭");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new EvaluateCancelClickListener(this));

		statesImage
				.setOnClickListener(new EvaluateAnonymousToggleListener(this));
		anonymousImage.setOnClickListener(new EvaluateCheckToggleListener(this));
		submitButton.setOnClickListener(new EvaluateSubmitListener(this));
		evaluateList.setOnItemClickListener(new EvaluateItemClickListener(this));

		// Each seek bar gets its own listener bound to its own label, so the three ratings update
		// independently.
		seekBar1.setOnSeekBarChangeListener(new PercentSeekListener(percentText1));
		seekBar2.setOnSeekBarChangeListener(new PercentSeekListener(percentText2));
		seekBar3.setOnSeekBarChangeListener(new PercentSeekListener(percentText3));
		
	}
	/**
	 * Measures every row and sets the list's layout height to the sum of the row heights plus one
	 * divider between each pair of rows. For example, three rows of 100 px with a 2 px divider
	 * give 300 + 2 × 2 = 304 px. A list with no adapter is left untouched.
	 */
	public static void setListHeightToContent(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int totalHeight = 0;

			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
				View listItem = listAdapter.getView(i, null, listView);
				// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
				// height.
				listItem.measure(0, 0); 
				totalHeight += listItem.getMeasuredHeight(); 
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			return;
		}
	}

	/**
	 * Bound to one percentage label, which it rewrites on every progress change of the seek bar it
	 * is attached to.
	 */
	final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
		private TextView percentText;

		public PercentSeekListener(TextView percentText) {
			this.percentText = percentText;
		}

		public final void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// A zero value shows the thumb2 drawable; any other value shows thumb1.
			if (progress == 0 ) {
				seekBar.setThumb(getResources().getDrawable(R.drawable.evalute_seek_bar_thumb2));
			}else{
				seekBar.setThumb(getResources().getDrawable(R.drawable.evalute_seek_bar_thumb1));
			}
			// The percentage is progress divided by max, truncated to an integer. For example,
			// progress 1 of max 3 gives 0.333…, shown as "33%".
			float ratio = (float) seekBar.getProgress() / seekBar.getMax();
			this.percentText.setText(String.valueOf((int) (ratio * 100.0F))
					+ "%");
		}

		public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		}

		public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		}
	}

	
}
