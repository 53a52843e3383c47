/*
 * Builds the order-confirmation list in one of two modes, fixed at construction. With buyQuantity
 * above 0, items holds one ProductDetail bought directly, and the row shows that product with
 * totals computed from its price, freight and free-freight threshold. Otherwise each item is a
 * CartShop whose products become sub-rows and whose stored totals are shown. Each row also has a
 * message field whose text is kept per position in leaveMessages, and getLeaves joins those
 * messages for the caller. setFreeShipping forces a zero fare on every row.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductDetail;
import com.dallelin.consumer.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public final class SubmitOrderAdapter extends BaseAdapter {
	// greater than 0 when a single product is bought directly instead of from the cart
	int buyQuantity;
	Context context;
	private boolean freeShipping;
	/**
	 * Holds either a single ProductDetail (direct-buy mode) or CartShop entries; buyQuantity
	 * decides which cast every method uses.
	 */
	ArrayList items;
	/**
	 * Position of the message field last released by touch, written by LeavesFocusTouchListener;
	 * it stays -1 until then.
	 */
	int focusedPosition;
	private List leaveMessages;

	public SubmitOrderAdapter(Context ctx, ArrayList items, int buyQty) {
		this.items = new ArrayList();
		this.leaveMessages = new ArrayList();
		this.focusedPosition = -1;
		this.context = ctx;
		this.items = items;
		this.buyQuantity = buyQty;
		// One empty slot per item keeps leaveMessages index-aligned with items, so set(position,
		// ...) finds a slot for each row.
		for (int i = 0; i < items.size(); i++) {
			this.leaveMessages.add("");
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SubmitViewHolder holder;
		// Holds the cart-mode freight to add to totalPrice; it stays 0 when freight is waived or
		// data is missing.
		float shopTotal = 0.0f;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.submit_item, null);
			holder = new SubmitViewHolder();
			holder.shopName = (TextView) convertView.findViewById(R.id.submit_item_shop_name);
			holder.total = (TextView) convertView.findViewById(R.id.submit_item_total);
			holder.num = (TextView) convertView.findViewById(R.id.submit_item_num);
			holder.fare = (TextView) convertView.findViewById(R.id.submit_item_fare);
			holder.leaves = (EditText) convertView.findViewById(R.id.submit_item_leaves);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.submit_item_linear);
			// The tag tells the touch listener and the text watcher which leaveMessages slot this
			// field belongs to.
			holder.leaves.setTag(Integer.valueOf(position));
			holder.leaves.addTextChangedListener(new LeavesTextWatcher(holder));
			holder.leaves.setOnTouchListener(new LeavesFocusTouchListener(this));
			// Direct-buy mode gets exactly one product row; cart mode gets one row per product of
			// the shop.
			if (this.buyQuantity > 0) {
				holder.linear.addView(buildProductRow(position, 0));
			} else {
				int i = 0;
				CartShop shop = (CartShop) this.items.get(position);
				while (i < shop.products.size()) {
					holder.linear.addView(buildProductRow(position, i));
					i++;
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (SubmitViewHolder) convertView.getTag();
			// A recycled row takes this position's message slot, message and product rows.
			holder.leaves.setTag(Integer.valueOf(position));
			// setText fires LeavesTextWatcher; because the tag was moved first, the restored text
			// is written back to this position's slot rather than the previous one.
			holder.leaves.setText((String) this.leaveMessages.get(position));
			// Old product rows are cleared before rebuilding, or a recycled row would also show
			// the previous shop's products.
			holder.linear.removeAllViews();
			for (int i = 0; i < (this.buyQuantity > 0 ? 1 : ((CartShop) this.items.get(position)).products.size()); i++)
				holder.linear.addView(buildProductRow(position, i));
		}
		if (this.buyQuantity > 0) {
			// Always index 0: in direct-buy mode the row describes the same product whatever the
			// position.
			ProductDetail detail = (ProductDetail) this.items.get(0);
			// Price and freight must parse as numbers; an empty one throws NumberFormatException.
			// An empty freeFreight waives nothing.
			float priceNow = Float.parseFloat(detail.priceNow);
			float freight = Float.parseFloat(detail.freight);
			// Example: buyQuantity 2, priceNow 30, freight 8 and freeFreight 50 give 60 > 50, so
			// freight is 0 and the row shows total 60.00 and fare 0.00. With freeFreight 60 the
			// strict test fails and the total is 68.00.
			if (!"".equals(detail.freeFreight) && ((float) this.buyQuantity) * priceNow > Float.parseFloat(detail.freeFreight)) {
				freight = 0.0f;
			}
			holder.shopName.setText(detail.companyName);
			holder.num.setText(new StringBuilder(String.valueOf(this.buyQuantity)).toString());
			if (this.freeShipping) {
				holder.total.setText("¥ " + String.format("%.2f", new Object[]{Float.valueOf(((float) this.buyQuantity) * priceNow)}));
				holder.fare.setText("¥ 0.00）");
				return convertView;
			}
			holder.total.setText("¥ " + String.format("%.2f", new Object[]{Float.valueOf((((float) this.buyQuantity) * priceNow) + freight)}));
			holder.fare.setText("¥ " + String.format("%.2f", new Object[]{Float.valueOf(freight)}) + "）");
			return convertView;
		}
		CartShop shop = (CartShop) this.items.get(position);
		holder.shopName.setText(shop.shopName);
		holder.num.setText(shop.totalNum);
		// If any of freeFreight, totalPrice or freight is empty, freight stays 0 and the total is
		// totalPrice alone.
		if (!(("".equals(shop.freeFreight) ||
				"".equals(shop.totalPrice)) ||
				"".equals(shop.freight))) {
			float onSell = Float.parseFloat(shop.totalPrice);
			float freight = Float.parseFloat(shop.freight);
			// Freight applies only when the total is below freeFreight: total 80, freeFreight 99 and
			// freight 10 show total 90.00 and fare 10.00.
			if (!(onSell >= Float.parseFloat(shop.freeFreight))) {
				shopTotal = freight;
			}
		}
		System.out.println("zhangsan:" + shop.onSell);
		if (this.freeShipping) {
			// totalPrice is parsed without an empty check, so it must be numeric here.
			holder.total.setText("¥ " + String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(shop.totalPrice))}));
			holder.fare.setText("¥ 0.00）");
			return convertView;
		}
		// An empty totalPrice is shown as-is instead of being parsed, leaving only the currency
		// sign.
		holder.total.setText("¥ " + ("".equals(shop.totalPrice) ? shop.totalPrice : String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(shop.totalPrice) + shopTotal)})));
		holder.fare.setText("¥ " + String.format("%.2f", new Object[]{Float.valueOf(shopTotal)}) + "）");
		return convertView;
	}

	/**
	 * Inflates one product sub-row and binds either the direct-buy product or the CartShop product
	 * at subPosition; getView adds the returned view to the row's linear layout.
	 */
	private View buildProductRow(int position, int subPosition) {
		View submitLinarItem = LayoutInflater.from(this.context).inflate(R.layout.submit_linear_item, null);
		ImageView productiv = (ImageView) submitLinarItem.findViewById(R.id.submit_linear_item_productiv);
		TextView productName = (TextView) submitLinarItem.findViewById(R.id.submit_linear_item_productname);
		TextView productPrice = (TextView) submitLinarItem.findViewById(R.id.submit_linear_item_productprice);
		TextView productNum = (TextView) submitLinarItem.findViewById(R.id.submit_linear_item_productnum);
		if (this.buyQuantity > 0) {
			ProductDetail detail = (ProductDetail) this.items.get(0);
			// Direct-buy mode shows the first entry of picUrls, so the array needs at least one
			// URL.
			SSWineApplication.getInstance().displayImage(productiv, detail.picUrls[0] + SSWineApplication.getImageSuffix());
			productName.setText(detail.productName);
			productPrice.setText("¥ " + detail.priceNow);
			productNum.setText("x" + this.buyQuantity);
		} else {
			ProductItem item = (ProductItem) ((CartShop) this.items.get(position)).products.get(subPosition);
			SSWineApplication.getInstance().displayImage(productiv, item.pic + SSWineApplication.getImageSuffix());
			productName.setText(item.name);
			productPrice.setText("¥ " + item.price);
			productNum.setText("x" + item.num);
		}
		// Each sub-row gets its own listener that carries position and subPosition, so a tap opens
		// that exact product.
		submitLinarItem.setOnClickListener(new SubmitItemClickListener(this, position, subPosition));
		return submitLinarItem;
	}

	public final void setFreeShipping(boolean free) {
		// notifyDataSetChanged rebinds the visible rows so their totals and fares switch to or
		// from the free-shipping form.
		this.freeShipping = free;
		notifyDataSetChanged();
	}

	/**
	 * Concatenates the messages in item order with a "|" after each one, so messages "hi" and ""
	 * give "hi||".
	 */
	public final String getLeaves() {
		String leaves = "";
		for (int i = 0; i < this.leaveMessages.size(); i++) {
			leaves = leaves + ((String) this.leaveMessages.get(i)) + "|";
		}
		if (leaves.endsWith(";")) {
			return leaves.substring(0, leaves.length() - 1);
		}
		return leaves;
	}

	final class SubmitViewHolder {
		TextView shopName;
		TextView total;
		TextView num;
		TextView fare;
		EditText leaves;
		LinearLayout linear;
	}

	final class LeavesTextWatcher implements TextWatcher {
		private SubmitViewHolder holder;

		public LeavesTextWatcher(SubmitViewHolder h) {
			this.holder = h;
		}

		public final void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public final void afterTextChanged(Editable s) {
			// Empty text is skipped, so clearing a field leaves its slot holding the last
			// non-empty message.
			if (s != null && !"".equals(s.toString())) {
				// The tag set when the row was bound maps this field to its leaveMessages
				// slot.
				int position = ((Integer) this.holder.leaves.getTag()).intValue();
				SubmitOrderAdapter.this.leaveMessages.set(position, s.toString());
			}
		}
	}
}
