/*
 * Binds orders of mixed status into the same row layout as the status-filtered list, so each row
 * reads its status from its own order. The numeric status picks a status label and a button label,
 * stored in two adapter fields that getView fills in for the row being bound; statuses 3, -1 and
 * -2 hide the action button, and the cancel button is hidden on every row. Product rows are
 * rebuilt on each bind, and the action button gets a listener for statuses "0", "1" and "2".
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

public final class OrderStatusAdapter
extends BaseAdapter {
	/**
	 * Written by getView for the row being bound; statuses 3, -1 and -2 leave it untouched, and
	 * those rows hide the button it labels.
	 */
	private String buttonText;
	Context context;
	int lastPosition;
	ArrayList orders;
	private String statusText = "";
	private Handler cancelHandler = new RefreshOrderHandler(this);
	Handler receiptHandler = new ConfirmReceiptHandler(this);
	Handler remindHandler = new MessageToastHandler(this);
	Handler refreshHandler;
	View.OnTouchListener touchListener = new ButtonTouchColorListener(this);

	public OrderStatusAdapter(Context context, ArrayList orders,
			Handler refreshHandler) {
		this.context = context;
		this.orders = orders;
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
		OrderItemHolder holder;
		// Holder fields are looked up only when a row is inflated; recycled rows take them from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.allorders_listview_item, null);
			holder = new OrderItemHolder();
			holder.statusView = ((TextView) convertView
					.findViewById(R.id.allorders_listview_item_state));
			holder.totalPrice = ((TextView) convertView
					.findViewById(R.id.allorders_listview_item_totalprice));
			holder.totalNum = ((TextView) convertView
					.findViewById(R.id.allorders_listview_item_totalnum));
			holder.payButton = ((Button) convertView
					.findViewById(R.id.allorders_listview_item_btn1));
			holder.cancelButton = ((Button) convertView
					.findViewById(R.id.allorders_listview_item_btn2));
			holder.containLayout = ((LinearLayout) convertView
					.findViewById(R.id.allorders_listview_contain));
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		holder.payButton.setOnTouchListener(this.touchListener);
		holder.cancelButton.setOnTouchListener(this.touchListener);
		// Clearing first removes product views left by the order this recycled row showed before.
		holder.containLayout.removeAllViews();
		int i = ((OrderInfo) this.orders.get(position)).products.size();
		// The loop has no condition: each pass adds one product row, and the pass where j reaches
		// the product count binds the footer and returns; with 3 products that is j = 3, and with
		// none it is j = 0.
		for (int j = 0;; j++) {
			if (j >= i) {
				// The status is parsed as an int, so a non-numeric status throws
				// NumberFormatException; -1 and -2 both map to the same label.
				switch (Integer.parseInt(((OrderInfo) this.orders.get(position)).status)) {
				case 0:
					this.statusText = "待发货";
					this.buttonText = "提醒卖家发货";
					break;
				case 1:
					this.statusText = "待收货";
					this.buttonText = "确认收货";
					break;
				case 2:
					this.statusText = "待评价";
					this.buttonText = "评价";
					break;
				case 3:
					this.statusText = "已成功";
					break;
				case -1:
					this.statusText = "已关闭";
					break;
				case -2:
					this.statusText = "已关闭";
					break;
				default:
					break;
				}
				String str = this.statusText;
				holder.statusView.setText("订单状态："
						+ str);
				// Statuses 3, -1 and -2 set no button label above and hide the button here; every
				// other status shows it with buttonText.
				if ((((OrderInfo) this.orders.get(position)).status
						.equals("3"))
						|| (((OrderInfo) this.orders.get(position)).status
								.equals("-1"))
						|| (((OrderInfo) this.orders.get(position)).status
								.equals("-2"))) {
					holder.payButton.setVisibility(View.GONE);
				} else {
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payButton
							.setText(this.buttonText);
				}
				// No row in this list offers cancel, so the second button is hidden on every bind.
				holder.cancelButton.setVisibility(View.GONE);
				holder.totalPrice.setText("￥"
						+ ((OrderInfo) this.orders.get(position)).totalPrice);
				holder.totalNum.setText(((OrderInfo) this.orders
						.get(position)).totalNum);
				// "0" gets ItemActionClickListener, "1" ReceiveConfirmClickListener and "2"
				// ReviewOrderClickListener, each with this row's position.
				if (((OrderInfo) this.orders.get(position)).status
						.equals("0")) {
					holder.payButton
							.setOnClickListener(new ItemActionClickListener(
									this, position));
				} else if (((OrderInfo) this.orders.get(position)).status
						.equals("1")) {
					holder.payButton
							.setOnClickListener(new ReceiveConfirmClickListener(
									this, position));
				} else if (((OrderInfo) this.orders.get(position)).status
						.equals("2")) {
					holder.payButton
							.setOnClickListener(new ReviewOrderClickListener(
									this, position));
				}
				return convertView;
			}
			LinearLayout containLayout = holder.containLayout;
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
			// The image URL is the product's pic plus the application's image suffix, built the
			// same way as in OrderListAdapter.
			SSWineApplication.getImageLoader().displayImage(
					imageView,
					new StringBuilder(String.valueOf(
							((ProductItem) ((OrderInfo) this.orders.get(position)).products
									.get(j)).pic)).append(
							SSWineApplication.getImageSuffix()).toString());
			nameView.setText(((ProductItem) ((OrderInfo) this.orders
					.get(position)).products.get(j)).name);
			extraView.setText(((ProductItem) ((OrderInfo) this.orders
					.get(position)).products.get(j)).extra);
			priceView.setText("￥"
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

	final class OrderItemHolder {
		Button cancelButton;
		LinearLayout containLayout;
		public Button payButton;
		TextView statusView;
		TextView totalNum;
		TextView totalPrice;
	}
}
