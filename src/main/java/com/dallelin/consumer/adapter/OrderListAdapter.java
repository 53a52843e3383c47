/*
 * Binds a list of orders that all share one status, given as a string, into rows that each show
 * the order's products, its totals and the action buttons for that status. Each row's buttons get
 * listeners holding this adapter and the row position; they start background threads whose results
 * come back to the handlers created here, which read the adapter's fields and may send what = 1 to
 * refreshHandler for the owner to reload. remindButton and selectedPosition carry state from a
 * click to the later handler or dialog.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.model.ProductItem;

import java.util.ArrayList;

public final class OrderListAdapter
extends BaseAdapter {
	Context context;
	/**
	 * Reassigned on every getView call, so it always refers to the row bound most recently.
	 */
	OrderHolder holder;
	/** The button of the latest remind request; RemindHandler enables it again. */
	View remindButton;
	ArrayList orders;
	/**
	 * Set by ReceiveThread to the row whose receipt was sent, and read by EvaluateDialogListener
	 * after the server confirms.
	 */
	int selectedPosition;
	/**
	 * Supplied by the owner; it receives what = 1 after a cancel result or a confirmed receipt.
	 */
	Handler refreshHandler;
	Handler receiptHandler = new ReceiptHandler(this);
	Handler remindHandler = new RemindHandler(this);
	Handler cancelHandler = new CancelOrderHandler(this);
	/**
	 * Chooses the buttons in getView: "0" gives cancel and remind, "1" receive, "2" evaluate, and
	 * any other value hides both.
	 */
	private String status;
	View.OnTouchListener touchListener = new ButtonTouchListener(this);

	public OrderListAdapter(Context context, ArrayList orders,
			String status, Handler refreshHandler) {
		this.context = context;
		this.orders = orders;
		this.status = status;
		this.refreshHandler = refreshHandler;
	}

	@Override
	public final int getCount() {
		return this.orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A null convertView means a fresh row: its views are looked up once and kept in the tag,
		// and recycled rows reuse that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.allorders_listview_item, null);
			this.holder = new OrderHolder();
			this.holder.topLayout = ((LinearLayout) convertView
					.findViewById(R.id.allorders_listview_item_top));
			this.holder.totalPrice = ((TextView) convertView
					.findViewById(R.id.allorders_listview_item_totalprice));
			this.holder.totalNum = ((TextView) convertView
					.findViewById(R.id.allorders_listview_item_totalnum));
			this.holder.payButton = ((Button) convertView
					.findViewById(R.id.allorders_listview_item_btn1));
			this.holder.cancelButton = ((Button) convertView
					.findViewById(R.id.allorders_listview_item_btn2));
			this.holder.containLayout = ((LinearLayout) convertView
					.findViewById(R.id.allorders_listview_contain));
			this.holder.buttonLayout = ((LinearLayout) convertView
					.findViewById(R.id.allorders_listview_btn));
			this.holder.buttonLayout.setVisibility(View.VISIBLE);
			convertView.setTag(this.holder);
		} else {
			this.holder = ((OrderHolder) convertView.getTag());
		}
		// One shared touch listener serves every button, since it keeps no per-row state.
		this.holder.payButton.setOnTouchListener(this.touchListener);
		this.holder.cancelButton.setOnTouchListener(this.touchListener);
		// Recycled rows still hold the previous order's product views, so they are cleared before
		// this order's products are added.
		this.holder.containLayout.removeAllViews();
		int i = ((OrderInfo) this.orders.get(position)).products.size();
		// The loop has no condition; it adds one product view per pass and ends only through the
		// return once j reaches the product count. For an order with 2 products, passes j = 0 and
		// 1 add rows and j = 2 binds the footer; an empty product list binds it at once.
		for (int j = 0;; j++) {
			if (j >= i) {
				this.holder.topLayout.setVisibility(View.GONE);
				if (this.status.equals("0")) {
					// Listeners are replaced on each bind so a recycled row's buttons act on the
					// position it now shows.
					this.holder.cancelButton
							.setOnClickListener(new CancelOrderClickListener(this,position));
					this.holder.payButton.setVisibility(View.VISIBLE);
					this.holder.payButton
							.setOnClickListener(new RemindClickListener(this,
									position));
				} else if (this.status.equals("1")) {
					this.holder.payButton.setVisibility(View.VISIBLE);
					this.holder.payButton.setText("确认收货");
					this.holder.payButton
							.setOnClickListener(new ReceiveClickListener(this,
									position));
					this.holder.cancelButton.setVisibility(View.GONE);
				} else if (this.status.equals("2")) {
					this.holder.payButton.setVisibility(View.VISIBLE);
					this.holder.payButton.setText("去评价");
					this.holder.payButton
							.setOnClickListener(new EvaluateClickListener(this,
									position));
					this.holder.cancelButton.setVisibility(View.GONE);
				} else {
					this.holder.payButton.setVisibility(View.GONE);
					this.holder.cancelButton.setVisibility(View.GONE);
				}
				this.holder.totalPrice.setText("¥ "
						+ ((OrderInfo) this.orders.get(position)).totalPrice);
				this.holder.totalNum.setText(((OrderInfo) this.orders
						.get(position)).totalNum);

				return convertView;
			}

			LinearLayout containLayout = this.holder.containLayout;
			View itemView = LayoutInflater.from(this.context).inflate(
					R.layout.allorders_item, null);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.allorders_list_item_iv);
			TextView nameView = (TextView) itemView
					.findViewById(R.id.allorders_list_item_name);
			TextView extraView = (TextView) itemView
					.findViewById(R.id.allorders_list_item_extra);
			itemView.findViewById(R.id.allorders_list_item_more);
			TextView priceView = (TextView) itemView
					.findViewById(R.id.allorders_list_item_price);
			TextView numView = (TextView) itemView
					.findViewById(R.id.allorders_list_item_num);
			// The image URL is the product's pic with the application's image suffix appended;
			// String.valueOf turns a null pic into the text "null".
			SSWineApplication.getImageLoader().displayImage(
					imageView,
					new StringBuilder(String.valueOf(
							((ProductItem) ((OrderInfo) this.orders.get(position)).products
									.get(j)).pic)).append(
							SSWineApplication.getImageSuffix()).toString());
			nameView.setText(((ProductItem) ((OrderInfo) this.orders.get(position)).products
					.get(j)).name);
			extraView.setText(((ProductItem) ((OrderInfo) this.orders
					.get(position)).products.get(j)).extra);
			priceView.setText("¥ "
					+ ((ProductItem) ((OrderInfo) this.orders.get(position)).products
							.get(j)).price);
			numView.setText("x"
					+ ((ProductItem) ((OrderInfo) this.orders.get(position)).products
							.get(j)).num);
			containLayout.addView(itemView);
		}
	}

	public final void setOrders(ArrayList orders) {
		this.orders = orders;
	}

	final class OrderHolder {
		Button cancelButton;
		LinearLayout containLayout;
		public Button payButton;
		TextView totalNum;
		TextView totalPrice;
		LinearLayout topLayout;
		LinearLayout buttonLayout;
	}
}
