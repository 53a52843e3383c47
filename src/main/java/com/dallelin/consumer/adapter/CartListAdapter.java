/*
 * Expandable list adapter for a shopping cart grouped by shop, where each CartShop is a group and
 * its products list supplies the children. Check state lives in two structures that use the same
 * positions as groups: groupChecked holds one Boolean per shop and childChecked holds one Boolean
 * list per shop. The constructor and setData both rebuild them as all-false. Every selection or
 * quantity change ends in sendTotal, which sums the checked lines and posts the amount to the
 * caller's handler. Tapping a quantity opens a dialog through the inner QuantityEditor, and its
 * confirm path writes the new num and calls recalcTotals.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class CartListAdapter extends BaseExpandableListAdapter {
	/**
	 * Every element is cast to CartShop, so the list must hold only CartShop objects; setData
	 * replaces the whole list.
	 */
	private List groups = new ArrayList();
	/**
	 * Per-shop checked flags, index i matching groups.get(i); GroupCheckListener writes them
	 * directly.
	 */
	ArrayList groupChecked = new ArrayList();
	/**
	 * Per-shop lists of per-product flags: childChecked.get(i).get(j) belongs to product j of shop
	 * i.
	 */
	List childChecked;
	Context context = null;
	/**
	 * Receives the what = 1 messages built in sendTotal.
	 */
	private Handler handler;

	public CartListAdapter(Context context, List groups, Handler handler) {
		this.context = context;
		this.groups = groups;
		this.childChecked = new ArrayList();
		this.handler = handler;

		// Seeds both structures unchecked and sized to each shop, e.g. shops with 2 and 3 products
		// give groupChecked [false, false] and childChecked [[false, false], [false, false,
		// false]].
		for (int i = 0; i < groups.size(); i++) {
			groupChecked.add(false);
			ArrayList childChecked2 = new ArrayList();

			for (int j = 0; j < ((CartShop) groups.get(i)).products.size(); j++) {
				childChecked2.add(false);
			}

			childChecked.add(childChecked2);
		}
	}

	public final int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	public final int getChildrenCount(int groupPosition) {
		return ((CartShop) groups.get(groupPosition)).products.size();
	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public final Object getChild(int groupPosition, int childPosition) {
		return ((CartShop) groups.get(groupPosition)).products
				.get(childPosition);
	}

	/**
	 * Ids are the positions themselves, so child ids repeat across groups because only
	 * childPosition is returned.
	 */
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final boolean hasStableIds() {
		return true;
	}

	/**
	 * Reuses the holder stored as the default tag when a view is recycled. The keyed tags record
	 * the group position and -1 under R.id.name, which marks the row as a shop header rather than
	 * a product.
	 */
	public final View getGroupView(final int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group,
					null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		convertView.setTag(R.id.check_box, groupPosition);
		convertView.setTag(R.id.name, -1);
		// State is reset from groupChecked on every bind, because a recycled view still shows the
		// checkbox of the row it last displayed.
		holder.checkBox.setChecked(((Boolean) this.groupChecked
				.get(groupPosition)).booleanValue());
		holder.name.setText(((CartShop) groups.get(groupPosition)).shopName);
		// A new listener is attached on every bind, so a click always acts on the position
		// currently shown.
		holder.checkBox.setOnClickListener(new GroupCheckListener(this,
				groupPosition));
		return convertView;
	}

	public final View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final ProductItem item = (ProductItem) ((CartShop) groups
				.get(groupPosition)).products.get(childPosition);
		// Plain concatenation of the two positions, e.g. group 1, child 2 gives "12"; it is
		// stamped on the ImageView below.
		String tag = String.valueOf(String.valueOf(groupPosition))
				+ String.valueOf(childPosition);
		ChildViewHolder holder;
		if (convertView == null) {

			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.child, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.totalPrice = (TextView) convertView
					.findViewById(R.id.total_price);
			holder.totalNum = (TextView) convertView
					.findViewById(R.id.total_num);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.image.setTag(tag);
		// The keyed tags carry this row's group and child positions on the row view itself.
		convertView.setTag(R.id.check_box, groupPosition);
		convertView.setTag(R.id.name, childPosition);
		holder.checkBox.setChecked(((Boolean) ((ArrayList) this.childChecked
				.get(groupPosition)).get(childPosition)).booleanValue());
		holder.name.setText(item.name);
		// The URL is item.pic followed by the application-wide suffix from
		// SSWineApplication.getImageSuffix.
		SSWineApplication.getImageLoader().displayImage(
				holder.image,
				item.pic + SSWineApplication.getImageSuffix());
		holder.price.setText("¥ " + item.price);
		holder.num.setText(item.num);
		// The summary row with the shop's totals (its goods, as recalcTotals counts them) is shown
		// only under the shop's last product. totalPrice must parse as a float.
		if (childPosition == ((CartShop) groups.get(groupPosition)).products
				.size() - 1) {
			holder.layout.setVisibility(View.VISIBLE);
			// Example: a totalPrice of "37.5" from recalcTotals prints as "¥ 37.50".
			float v = Float.parseFloat(((CartShop) groups.get(groupPosition)).totalPrice);
			holder.totalPrice
					.setText("¥ " + String.format("%.2f", v));
			holder.totalNum
					.setText("× "
							+ ((CartShop) groups.get(groupPosition)).totalNum);
		}else{
			// Hiding again is required because a recycled view may come from a shop's last
			// product, where the summary row was made visible.
			holder.layout.setVisibility(View.GONE);
		}
		
		// 商品跳转
		holder.image.setOnClickListener(new ProductClickListener(this, item));
		// 商品数量修改
		holder.num.setOnClickListener(new QuantityEditor(item));
		// The QuantityEditor made above parses item.num during this bind, so a num that is not an
		// integer throws here.
		return convertView;
	}

	/**
	 * 确定子元素是否可以选中
	 */
	public final boolean isChildSelectable(int groupPosition,
			int childPosition) {
		return true;
	}

	/**
	 * Swaps in a new shop list, drops all selection by rebuilding both flag structures as
	 * all-false at the new sizes, and redraws. It does not call sendTotal, so the handler keeps
	 * the last total until the next selection or quantity change.
	 */
	public final void setData(List data) {
		groups = data;
		groupChecked.clear();
		childChecked.clear();

		for (int i = 0; i < data.size(); i++) {
			groupChecked.add(false);
			ArrayList childChecked2 = new ArrayList();

			for (int j = 0; j < ((CartShop) data.get(i)).products.size(); j++) {
				childChecked2.add(false);
			}

			childChecked.add(childChecked2);
		}

		super.notifyDataSetChanged();
	}

	/**
	 * Sets every shop flag and product flag to b, redraws, then reports. With b true every group
	 * flag is true, so sendTotal sends arg1 = 1.
	 */
	public final void selectAll(boolean b) {
		for (int i = 0; i < groupChecked.size(); i++) {
			groupChecked.set(i, b);
			for (int j = 0; j < ((ArrayList) (childChecked.get(i))).size(); j++) {
				((ArrayList) (childChecked.get(i))).set(j, b);
			}
		}
		super.notifyDataSetChanged();
		sendTotal();
	}

	/**
	 * 
	 * @param cb
	 *            一个CheckBox选择框
	 * @param groupPosition
	 *            组元素位置
	 * @param childPosition
	 *            子元素位置
	 */
	public final void toggleChild(CheckBox cb, int groupPosition,
			int childPosition) {
		// Flips one product flag and mirrors it onto the passed CheckBox. The shop flag then
		// becomes true only if every product in the shop is checked. Example: flags [true, false]
		// with child 1 toggled become [true, true], the loop runs to the end, and the shop becomes
		// checked.
		ArrayList arrayList = (ArrayList) childChecked.get(groupPosition);
		boolean isChange = !((Boolean) arrayList.get(childPosition))
				.booleanValue();
		cb.setChecked(isChange);
		arrayList.set(childPosition, isChange);
		childChecked.set(groupPosition, arrayList);
		// Old shop flag, compared below to decide whether a redraw is needed.
		boolean tem = ((Boolean) groupChecked.get(groupPosition)).booleanValue();
		int i;
		for (i = 0; i < arrayList.size(); i++) {
			if (!((Boolean) arrayList.get(i)).booleanValue()) {
				groupChecked.set(groupPosition, false);
				break;
			}else{
				continue;
			}
		}
		if(i == arrayList.size()){
			groupChecked.set(groupPosition, true);
		}
		// XOR is true only when the shop flag changed. Only then must the header be redrawn, since
		// the child checkbox was already updated through cb.
		if((Boolean) groupChecked.get(groupPosition) ^ tem){
			super.notifyDataSetChanged();
		}
		sendTotal();
	}

	/**
	 * 获取选中的商品
	 * 
	 * @return
	 */
	public final ArrayList getSelectedItems() {
		//存放返回的数据
		ArrayList carts = new ArrayList();
		// Builds one copy per shop holding only its checked products, matched by index, and skips
		// shops with nothing checked. It then recomputes each copy's totals from the kept products
		// only.
		for (int i = 0; i < childChecked.size(); i++) {
			CartShop shop = new CartShop();
			try {
				// setProducts and the total fields below are written to this clone, not to the
				// CartShop object held in groups.
				shop = (CartShop) ((CartShop) groups.get(i)).clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			ArrayList products = new ArrayList();
			for (int j = 0; j < ((ArrayList) childChecked.get(i)).size(); j++) {
				if (((Boolean) ((ArrayList) childChecked.get(i)).get(j))
						.booleanValue()) {
					products.add(shop.products.get(j));
				}
			}
			if (products.size() > 0) {
				shop.setProducts(products);//购物车中存的商品
				carts.add(shop);//购物车中存的商店
			}
		}
		//重新计算实际结果，修改carts里的数据
		for (int i = 0; i < carts.size(); i++) {
			// Example: kept products priced "12.5" × "2" and "3" × "1" give totalPrice "28.0" and
			// totalNum "3".
			float t = 0.0f;
			int n = 0;
			for (int j = 0; j < ((CartShop) carts.get(i)).products.size(); j++) {
				float price = Float.parseFloat(((ProductItem) ((CartShop) carts
						.get(i)).products.get(j)).price);
				t += price
						* Integer
								.parseInt(((ProductItem) ((CartShop) carts
										.get(i)).products.get(j)).num);
				n += Integer.parseInt(((ProductItem) ((CartShop) carts.get(i)).products
						.get(j)).num);
			}
			((CartShop) carts.get(i)).totalNum = String.valueOf(n);
			((CartShop) carts.get(i)).totalPrice = String.valueOf(t);
		}
		return carts;
	}

	/**
	 * Sums price × num over checked products and skips any line whose price or num is an empty
	 * string. It formats the sum to two decimals, e.g. 12.5 × 2 + 3 × 1 gives "28.00", and sends
	 * it as the obj of a what = 1 message.
	 */
	public final void sendTotal() {
		float total = 0.0f;
		for (int i = 0; i < childChecked.size(); i++) {
			for (int j = 0; j < ((ArrayList) childChecked.get(i)).size(); j++) {
				if (((Boolean) ((ArrayList) childChecked.get(i)).get(j))
						.booleanValue()) {
					if ("".equals(((ProductItem) ((CartShop) groups.get(i)).products
							.get(j)).price)
							|| "".equals(((ProductItem) ((CartShop) groups
									.get(i)).products.get(j)).num)) {
						continue;
					} else {
						float price = Float.parseFloat(((ProductItem) ((CartShop) groups
								.get(i)).products.get(j)).price);
						total += price
								* Integer
										.parseInt(((ProductItem) ((CartShop) groups
												.get(i)).products.get(j)).num);
					}
				}
			}
		}
		Message message = new Message();
		message.obj = new DecimalFormat("0.00").format(total);
		Logger.logDebug("expandableadapter2:"
				+ new DecimalFormat("0.00").format(total) + "元");
		message.what = 1;
		// arg1 becomes 1 only when every shop flag is true; an empty cart also gives 1 because the
		// loop stops at size 0.
		int i = 0;
		for (; i < this.groupChecked.size(); i++) {
			if (!((Boolean) groupChecked.get(i)).booleanValue()) {
				break;
			}
		}
		if (i == this.groupChecked.size())
			message.arg1 = 1;
		else
			message.arg1 = 0;
		this.handler.sendMessage(message);
	}

	/**
	 * 数量修改之后重新计算店铺数量和总价
	 */
	public final void recalcTotals() {
		// Recomputes totalNum and totalPrice for every shop from all its products, checked or not;
		// these are the figures the summary row in getChildView shows. It then redraws and reports
		// the checked total. Unlike sendTotal there is no empty-string skip, so every price and
		// num must parse.
		for (int i = 0; i < groups.size(); i++) {
			float t = 0.0f;
			int n = 0;
			for (int j = 0; j < ((CartShop) groups.get(i)).products.size(); j++) {
				float price = Float.parseFloat(((ProductItem) ((CartShop) groups
						.get(i)).products.get(j)).price);
				t += price
						* Integer.parseInt(((ProductItem) ((CartShop) groups
								.get(i)).products.get(j)).num);
				n += Integer.parseInt(((ProductItem) ((CartShop) groups.get(i)).products
						.get(j)).num);
			}
			((CartShop) groups.get(i)).totalNum = String.valueOf(n);
			((CartShop) groups.get(i)).totalPrice = String.valueOf(t);
		}
		super.notifyDataSetChanged();
		sendTotal();
	}

	/**
	 * Child row views found once per inflated row and kept as the row's default tag.
	 */
	public final class ChildViewHolder {
		public CheckBox checkBox;
		LinearLayout layout;
		ImageView image;
		TextView name;
		TextView price;
		TextView num;
		TextView totalPrice;
		TextView totalNum;
	}

	/**
	 * Header row views, kept the same way as the child views.
	 */
	public final class GroupViewHolder {
		CheckBox checkBox;
		TextView name;
	}

	/**
	 * 商品修改清单数量的事件
	 *
	 */
	final class QuantityEditor implements View.OnClickListener {
		// 所属的适配器
		final CartListAdapter adapter = CartListAdapter.this;
		/**
		 * Pending quantity shared by the dialog listeners: the plus and minus buttons change it,
		 * cancel resets it to 1, and ConfirmEditListener and EditResultHandler read it.
		 */
		int count;
		/**
		 * Product whose num is overwritten once a change is confirmed.
		 */
		ProductItem item;
		/**
		 * price × count, recomputed by the plus and minus listeners for the dialog's total label.
		 */
		float total;

		public QuantityEditor(ProductItem product) {
			count = Integer.parseInt(product.num);
			item = product;
		}

		/**
		 * Builds and shows the edit dialog. The EditResultHandler takes the clicked num TextView
		 * before view is reassigned to the inflated layout, so a successful server update can
		 * rewrite that row's label.
		 */
		public final void onClick(View view) {
			EditResultHandler resultHandler = new EditResultHandler(this, view);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setInverseBackgroundForced(true);
			builder.setTitle("修改商品数量");
			view = LayoutInflater.from(context).inflate(R.layout.cartedit_layout, null);
			ImageView add = (ImageView) view.findViewById(R.id.cartedit_add);
			ImageView cut = (ImageView) view.findViewById(R.id.cartedit_cut);
			TextView tv = (TextView) view.findViewById(R.id.cartedit_tv);
			Button btn1 = (Button) view.findViewById(R.id.cartedit_btn1);
			Button btn2 = (Button) view.findViewById(R.id.cartedit_btn2);
			TextView priceTV = (TextView) view.findViewById(R.id.cartedit_price_tv);
			TextView price = (TextView) view.findViewById(R.id.cartedit_price);
			priceTV.setVisibility(View.VISIBLE);
			price.setVisibility(View.VISIBLE);
			builder.setView(view);
			// The shown dialog goes to the confirm and cancel listeners so they can dismiss it.
			final AlertDialog dialog = builder.show();
			// Reread from item.num on every open, so a value left by an earlier cancel (1) or by
			// unconfirmed plus and minus taps is discarded.
			count = Integer.parseInt(item.num);
			tv.setText(item.num);
			// Example: price "12.5" with num "2" shows "￥25.00".
			total = Float.parseFloat(item.price) * count;
			DecimalFormat format = new DecimalFormat("##0.00");
			price.setText("￥" + format.format(total));

			add.setOnClickListener(new IncreaseListener(this, tv, format, price));

			cut.setOnClickListener(new DecreaseListener(this, tv, format, price));

			btn1.setOnClickListener(new ConfirmEditListener(this,
							dialog, resultHandler));

			btn2.setOnClickListener(new CancelEditListener(this, dialog));
		}
	}

}
