/*
 * Shows one order's details. onCreate reads the order id, order code and status from the launching
 * intent, starts an OrderDetailRequest for that single order, shows a loading state and then finds
 * every view. bindOrderViews reads adapter.orders, so it is only meaningful after the request has
 * filled it. It fills the consignee, shop, price and trade-info rows from the first order, builds
 * the product rows and the status timeline, and picks the action buttons. The status string from
 * the intent, not a value from the fetched order, drives both the status label and the buttons.
 * onClick toggles the trade-info section and dials the shop.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.OrderDetailRequest;
import com.dallelin.consumer.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/**
	 * Request parameters: one map keyed orderid and ordercode, wrapped in the list the request is
	 * built from.
	 */
	private List orderList = new ArrayList();
	private Map orderMap = new HashMap();
	/**
	 * Order status code as a string from the intent. bindOrderViews parses it with
	 * Integer.parseInt, so it must be numeric, and compares it with "0" to "4", "-1" and "-2".
	 */
	public String status;
	LinearLayout merchDetailLayout;
	Intent intent;
	private android.widget.LinearLayout merchantLayout;
	/**
	 * Holds 70dp converted to pixels once onCreate runs; it is 0 before that.
	 */
	public int headerHeight = 0;
	private LinearLayout tradeInfoLayout;
	private LinearLayout detailLayout;
	private ImageView tradeInfoArrow;
	private android.widget.ImageView chatButton;
	private android.widget.ImageView phoneButton;
	Button primaryButton;
	private Button secondaryButton;
	private TextView statusView;
	private TextView consigneeNameView;
	private TextView consigneePhoneView;
	private TextView consigneeAddressView;
	private TextView orderNumberView;
	private TextView leaveWordView;
	private TextView closingDateView;
	private TextView paymentModeView;
	private TextView deliveryModeView;

	private TextView storeNameView;

	private TextView freightView;
	private TextView realPaymentView;
	private TitleFragment titleBar;
	private TextView orderNumberLabel;
	private TextView leaveWordLabel;
	private TextView closingDateLabel;
	private TextView paymentModeLabel;
	private TextView deliveryModeLabel;
	/**
	 * Set to the newest activity in onCreate and never cleared here.
	 */
	public static OrderDetailActivity instance;
	/**
	 * All three handlers are built on this activity; only adapterHandler is handed to the request
	 * here.
	 */
	public Handler refreshHandler = new OrderDetailHandler(this);
	public Handler payHandler = new OrderActionResultHandler(this);
	public Handler adapterHandler = new ReceiptHandler(this);
	/**
	 * Holds the fetched orders; only the entry at index 0 is ever read.
	 */
	OrderDetailRequest adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_detail);
		instance = this;
		headerHeight = AppHelper.dpToPx(this, 70.0F);

		// 获取传入内容并写入
		intent = this.getIntent();
		status = intent.getStringExtra("status");
		orderMap.put("orderid", intent.getStringExtra("id"));
		orderMap.put("ordercode", intent.getStringExtra("order_num"));
		// The map is added after both puts, so the request sees one entry carrying both keys.
		orderList.add(orderMap);
		adapter = new OrderDetailRequest(orderList, adapterHandler);
		// The request starts before the views below are looked up; its results are read later from
		// adapter.orders.
		adapter.execute(orderList);
		showLoading();
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("订单详情");
		titleBar.setRightClickListener(new BackClickListener(this));
		titleBar.rightButton.setText("关闭");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new CloseClickListener(this));

		statusView = (TextView) findViewById(R.id.order_status);
		consigneeNameView = (TextView) findViewById(R.id.order_consignee_name);
		consigneePhoneView = (TextView) findViewById(R.id.order_consignee_phone);
		consigneeAddressView = (TextView) findViewById(R.id.order_consignee_address);
		merchDetailLayout = (LinearLayout) findViewById(R.id.order_merch_detail);
		storeNameView = (TextView) findViewById(R.id.order_store);
		merchantLayout = (LinearLayout) findViewById(R.id.merchant);
		chatButton = (ImageView) findViewById(R.id.chat);
		phoneButton = (ImageView) findViewById(R.id.phone);
		tradeInfoLayout = (LinearLayout) findViewById(R.id.order_trade_info);
		tradeInfoArrow = (ImageView) findViewById(R.id.order_trade_info_arrow);
		detailLayout = (LinearLayout) findViewById(R.id.order_detail_layout);
		orderNumberView = (TextView) findViewById(R.id.order_number);
		leaveWordView = (TextView) findViewById(R.id.order_leave_word);
		closingDateView = (TextView) findViewById(R.id.order_closing_date);
		paymentModeView = (TextView) findViewById(R.id.order_modeofpayment);
		deliveryModeView = (TextView) findViewById(R.id.order_modeofdelivery);
		orderNumberLabel = (TextView) findViewById(R.id.order_number_q);
		leaveWordLabel = (TextView) findViewById(R.id.order_leave_word_q);
		closingDateLabel = (TextView) findViewById(R.id.order_closing_date_q);
		paymentModeLabel = (TextView) findViewById(R.id.order_modeofpayment_q);
		deliveryModeLabel = (TextView) findViewById(R.id.order_modeofdelivery_q);
		freightView = (TextView) findViewById(R.id.order_fare);
		realPaymentView = (TextView) findViewById(R.id.order_real_payment);
		primaryButton = (Button) findViewById(R.id.orders_detail_btn1);
		secondaryButton = (Button) findViewById(R.id.orders_detail_btn2);

		// The arrow and its row share onClick, so tapping either one toggles detailLayout.
		tradeInfoArrow.setOnClickListener(this);
		tradeInfoLayout.setOnClickListener(this);
		this.merchantLayout.setOnClickListener(new ShopDetailClickListener(
				this));
	}

	/**
	 * Does nothing when adapter.orders is empty; otherwise every field comes from the order at
	 * index 0.
	 */
	public final void bindOrderViews()
	{
		if (adapter.orders.size() > 0)
		{
			String statusText = "";
			// Status labels: -2 and -1 closed, 0 awaiting shipment, 1 awaiting receipt, 2 awaiting
			// review, 3 succeeded; any other value leaves the label empty.
			switch (Integer.parseInt(status))
			{
			case -2:
				statusText = "已关闭";
				break;
			case -1:
				statusText = "已关闭";
				break;
			case 0:
				statusText = "待发货";
				break;
			case 1:
				statusText = "待收货";
				break;
			case 2:
				statusText = "待评价";
				break;
			case 3:
				statusText = "已成功";
				break;
			default:
				break;
			}
			this.statusView.setText(statusText);
			this.consigneeNameView
					.setText(adapter.orders.get(0).consignee);
			this.consigneePhoneView
					.setText(adapter.orders.get(0).consigneeTel);
			this.consigneeAddressView
					.setText("收货地址："
							+ adapter.orders.get(0).consigneeAddress);

			this.orderNumberLabel.setText("订单编号:");
			this.leaveWordLabel.setText("留言:");
			this.paymentModeLabel.setText("支付方式:");
			this.deliveryModeLabel.setText("配送方式:");
			this.orderNumberView.setText(adapter.orders
					.get(0).orderCode);
			this.leaveWordView.setText(adapter.orders
					.get(0).orderMsg);
			this.paymentModeView
					.setText(adapter.orders
							.get(0).orderPay);
			this.deliveryModeView
					.setText(adapter.orders
							.get(0).orderDelivery);
			if (("").equals(adapter.orders
					.get(0).shopMobile))
			{
				// The phone button is hidden with its word when the shop has no mobile number.
				((View) this.phoneButton.getParent()).setVisibility(View.GONE);
			}
			chatButton
					.setOnClickListener(new ChatClickListener(this));
			// The phone click is routed to onClick only here, so dialling works only after the
			// order is bound.
			phoneButton.setOnClickListener(OrderDetailActivity.this);
			this.storeNameView
					.setText(adapter.orders.get(0).shopName);
			// An empty freight shows as ¥0.0; otherwise the raw value is prefixed, so "8" becomes
			// ¥8.
			if (adapter.orders
					.get(0).freight.equals(""))
			{
				this.freightView.setText("\u00a50.0");
			} else
			{
				this.freightView
						.setText("\u00a5"
								+ adapter.orders
										.get(0).freight);
			}
			this.realPaymentView
					.setText("\u00a5"
							+ adapter.orders
									.get(0).totalPrice);
			// Both helpers append views to the existing layouts without removing earlier ones.
			addProductViews();
			addInfoTimeline();
			// 待发货
			if (status
					.equals("0"))
			{
				this.closingDateView
						.setText(adapter.orders
								.get(0).orderTime);
				this.closingDateLabel.setText("下单时间:");
				paymentModeView.setVisibility(View.VISIBLE);
				deliveryModeView.setVisibility(View.VISIBLE);
				paymentModeLabel.setVisibility(View.VISIBLE);
				deliveryModeLabel.setVisibility(View.VISIBLE);
				// The secondary button keeps its layout visibility and text and only gains the
				// cancel listener; the primary button is shown with the urge listener.
				this.secondaryButton
						.setOnClickListener(new CancelOrderClickListener(this));
				this.primaryButton.setVisibility(View.VISIBLE);
				this.primaryButton.setOnClickListener(new UrgeClickListener(
						this));
			} else if (status.equals("1"))
			{
				this.closingDateView
						.setText(adapter.orders
								.get(0).orderTime);
				this.closingDateLabel.setText("下单时间:");
				paymentModeView.setVisibility(View.VISIBLE);
				deliveryModeView.setVisibility(View.VISIBLE);
				paymentModeLabel.setVisibility(View.VISIBLE);
				deliveryModeLabel.setVisibility(View.VISIBLE);
				this.primaryButton.setVisibility(View.VISIBLE);
				// For awaiting receipt the primary button becomes 确认收货 (confirm receipt) and the
				// secondary button is hidden.
				this.primaryButton.setText("确认收货");
				this.primaryButton
						.setOnClickListener(new ConfirmReceiptClickListener(
								this));
				this.secondaryButton.setVisibility(View.GONE);
			} else if (status
					.equals("2"))
			{
				this.closingDateView
						.setText(adapter.orders
								.get(0).orderTime);
				// For awaiting review the time is labelled as the deal time and the primary button
				// offers 去评价 (go review).
				this.closingDateLabel.setText("成交时间:");
				paymentModeView.setVisibility(View.VISIBLE);
				deliveryModeView.setVisibility(View.VISIBLE);
				paymentModeLabel.setVisibility(View.VISIBLE);
				deliveryModeLabel.setVisibility(View.VISIBLE);
				this.primaryButton.setVisibility(View.VISIBLE);
				this.primaryButton.setText("去评价");
				this.primaryButton.setOnClickListener(new EvaluateClickListener(
						this));
				this.secondaryButton.setVisibility(View.GONE);
			} else if (status
					.equals("3"))
			{
				this.closingDateView
						.setText(adapter.orders
								.get(0).orderTime);
				this.closingDateLabel.setText("成交时间:");
				paymentModeView.setVisibility(View.VISIBLE);
				deliveryModeView.setVisibility(View.VISIBLE);
				paymentModeLabel.setVisibility(View.VISIBLE);
				deliveryModeLabel.setVisibility(View.VISIBLE);
				// A succeeded order has no action, so both buttons are hidden.
				this.primaryButton.setVisibility(View.GONE);
				this.secondaryButton.setVisibility(View.GONE);
			} else if (status
					.equals("4") || status.equals("-1") || status.equals("-2"))
			{
				// A closed order (4, or -1/-2 as the server closes it) hides the payment and delivery
				// rows and both buttons.
				this.closingDateLabel.setText("关闭时间");
				this.closingDateView
						.setText(adapter.orders
								.get(0).orderTime);
				paymentModeView.setVisibility(View.GONE);
				deliveryModeView.setVisibility(View.GONE);
				paymentModeLabel.setVisibility(View.GONE);
				deliveryModeLabel.setVisibility(View.GONE);
				this.primaryButton.setVisibility(View.GONE);
				this.secondaryButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds one row per product of the first order, but inserts only the first row at the top of
	 * merchDetailLayout, followed by a summary row. With 3 products the summary reads 其他2件商品 (2
	 * other items). With 1 product it reads 共1件商品 and its image is hidden. The summary's
	 * ItemsToggleListener is given the full row list, its count, the image and the label.
	 */
	private void addProductViews()
	{
		ArrayList views = new ArrayList();
		for (int i = 0; i < adapter.orders
				.get(0).products.size(); i++)
		{
			View view = LayoutInflater.from(this).inflate(
					R.layout.allorders_item, null);
			ImageView icon = (ImageView) view
					.findViewById(R.id.allorders_list_item_iv);
			TextView name = (TextView) view
					.findViewById(R.id.allorders_list_item_name);
			TextView extra = (TextView) view
					.findViewById(R.id.allorders_list_item_extra);
			TextView price = (TextView) view
					.findViewById(R.id.allorders_list_item_price);
			TextView number = (TextView) view
					.findViewById(R.id.allorders_list_item_num);
			// The image URL is the product pic followed by the app-wide image suffix.
			SSWineApplication
					.getImageLoader()
					.displayImage(
							icon,
							adapter.orders
									.get(0).products
									.get(i).pic
									+ SSWineApplication.getImageSuffix());
			name.setText(adapter.orders
					.get(0).products.get(i).name);
			extra.setText(adapter.orders.get(0).products
					.get(i).extra);
			price.setText("\u00a5"
					+ adapter.orders
							.get(0).products.get(i).price);
			number.setText("x"
					+ adapter.orders
							.get(0).products.get(i).num);

			// Each row's listener keeps its own product index i.
			view.setOnClickListener(new OrderActionClickListener(this, i));
			views.add(view);
		}

		this.merchDetailLayout.addView((View) views.get(0), 0);
		View bottomView = LayoutInflater.from(this).inflate(
				R.layout.order_product_bottom, null);
		TextView text = (TextView) bottomView.findViewById(R.id.text);
		ImageView image = (ImageView) bottomView.findViewById(R.id.image);
		if (views.size() > 1)
		{
			text.setText("其他" + (views.size() - 1) + "件商品");
		} else
		{
			if (views.size() == 1)
			{
				image.setVisibility(View.GONE);
			} else
			{
				image.setVisibility(View.VISIBLE);
			}
			text.setText("共" + views.size() + "件商品");
		}
		int size = views.size();
		bottomView.setOnClickListener(new ItemsToggleListener(this, size, views,
				image, text));
		this.merchDetailLayout.addView(bottomView, 1);
	}

	/**
	 * Builds the status history as two parallel columns: infoLayout gets an info text and a date
	 * text for each entry, and circleLayout gets the matching markers. The first entry uses the
	 * title colour and the rest use the secondary list colour. With 3 entries, circleLayout gets
	 * circle1, line, circle2, line, circle2 (five views) and infoLayout gets six texts.
	 */
	private void addInfoTimeline()
	{
		LinearLayout circleLayout = (LinearLayout) findViewById(R.id.order_info_circle);
		LinearLayout infoLayout = (LinearLayout) findViewById(R.id.order_info);
		ArrayList statusList = adapter.orders
				.get(0).getStatusHistory();
		for (int i = 0; i < statusList.size(); i++)
		{
			TextView x = (TextView) LayoutInflater.from(this).inflate(
					R.layout.textview1, null);
			if (i == 0)
			{
				x.setTextColor(getResources().getColor(
						R.color.title_text_color));
			} else
			{
				x.setTextColor(getResources().getColor(
						R.color.list_item_text_color_2));
			}
			// Each history entry is a map read by the keys info and date.
			x.setText((CharSequence) ((Map) statusList.get(i)).get("info"));
			infoLayout.addView(x);

			TextView y = (TextView) LayoutInflater.from(this).inflate(
					R.layout.textview2, null);
			if (i == 0)
			{
				y.setTextColor(getResources().getColor(
						R.color.title_text_color));
			} else
			{
				y.setTextColor(getResources().getColor(
						R.color.list_item_text_color_2));
			}
			y.setText((CharSequence) ((Map) statusList.get(i)).get("date"));
			infoLayout.addView(y);

			// first entry gets a plain circle, later ones a connecting line and a second circle style
			if (i == 0)
			{
				ImageView circle = new ImageView(this);
				// -2 is LayoutParams.WRAP_CONTENT for both width and height.
				circle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
				circle.setBackgroundResource(R.drawable.order_circle1);
				circleLayout.addView(circle);
			} else
			{
				ImageView line = new ImageView(this);
				// A 1dp-wide, 36dp-tall divider joins each later circle to the one above it.
				line.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
						.dpToPx(this, 1.0F), AppHelper.dpToPx(this, 36.0F)));
				line.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color_grey));
				circleLayout.addView(line);

				ImageView circle = new ImageView(this);
				circle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
				circle.setBackgroundResource(R.drawable.order_circle2);
				circleLayout.addView(circle);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.order_trade_info_arrow:
		case R.id.order_trade_info:
			// isShown is also false when an ancestor is hidden, and in that case the toggle makes
			// the section visible.
			if (detailLayout.isShown())
			{
				detailLayout.setVisibility(View.GONE);
				tradeInfoArrow.setBackgroundResource(R.drawable.arrow_down_2);
			} else
			{
				detailLayout.setVisibility(View.VISIBLE);
				tradeInfoArrow.setBackgroundResource(R.drawable.arrow_up_2);
			}
			break;
		// ACTION_DIAL opens the dialer with the shop number filled in but does not place the call;
		// an empty number does nothing, matching the hidden button in bindOrderViews.
		case R.id.phone:
			String phoneNumber = adapter.orders
					.get(0).shopMobile;
			if (!phoneNumber.equals(""))
			{
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(uri);
				startActivity(intent);
			}
			break;
		}
	}

}
