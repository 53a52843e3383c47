/*
 * Binds ProductItem entries to shop_listview_item rows showing name, extra text, price and image,
 * recycling rows through a view holder kept in the tag. Unlike ProductListAdapter and
 * SearchResultAdapter, its setter refreshes the list itself.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.AppHelper;

import java.util.ArrayList;

public final class ShopListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList shops;
	private int imageSize;

	public ShopListAdapter(Context ctx, ArrayList shops) {
		this.imageSize = 0;
		this.context = ctx;
		this.shops = shops;
		this.imageSize = AppHelper.dpToPx(ctx, 80.0f);
	}

	public final int getCount() {
		// The list must not be null; there is no empty fallback as in SearchResultAdapter.
		return shops.size();
	}

	public final Object getItem(int position) {
		return shops.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;
		// findViewById runs only when a row is first inflated; reused rows take the cached holder
		// from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.shop_listview_item, null);
			holder = new ShopViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.shop_list_item_name);
			holder.info = (TextView) convertView.findViewById(R.id.shop_list_item_info);
			holder.price = (TextView) convertView.findViewById(R.id.shop_list_item_price);
			holder.image = (ImageView) convertView.findViewById(R.id.shop_list_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		holder.image.setTag(position + "");
		holder.name.setText(((ProductItem) this.shops.get(position)).name);
		holder.info.setText(((ProductItem) this.shops.get(position)).extra);
		// The price is shown as stored with a "¥ " prefix and no decimal formatting.
		holder.price.setText("¥ " + ((ProductItem) this.shops.get(position)).price);
		// The image URL is pic plus the app-wide suffix from SSWineApplication.getImageSuffix().
		SSWineApplication.getInstance().displayImage(holder.image,
				((ProductItem) this.shops.get(position)).pic + SSWineApplication.getImageSuffix());
		return convertView;
	}

	public final void setShops(ArrayList shops) {
		this.shops = shops;
		// Calling notifyDataSetChanged here makes the list redraw with the new entries without any
		// action from the caller.
		notifyDataSetChanged();
	}

	final class ShopViewHolder {
		TextView name;
		TextView info;
		TextView price;
		ImageView image;
	}
}
