/*
 * Binds a list of ProductSummary entries to product_list_item rows, one row per entry, showing
 * image, name, sale text, current and struck-through original price, and distance. Rows are
 * recycled through a view holder kept in each row's tag. setProducts only swaps the backing list,
 * so the caller decides when the list redraws.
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
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.utils.AppHelper;

import java.util.List;

public final class ProductListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds ProductSummary objects and must not be null, since getCount calls size() on it without
	 * a check.
	 */
	private List products;
	private int imageSize;

	public ProductListAdapter(Context ctx, List prods) {
		this.imageSize = 0;
		this.context = ctx;
		this.products = prods;
		this.imageSize = AppHelper.dpToPx(ctx, 80.0f);
	}

	public final int getCount() {
		return products.size();
	}

	public final Object getItem(int position) {
		return products.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		// A new row is inflated once and its child views are cached in a holder stored as the tag;
		// recycled rows reuse that holder and skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.products_list_item, null);
			holder = new ProductViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.merch_name);
			holder.extra = (TextView) convertView.findViewById(R.id.merch_extro);
			holder.priceNow = (TextView) convertView.findViewById(R.id.price_now);
			holder.priceOriginal = (TextView) convertView.findViewById(R.id.price_original);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// strike through the original price
		holder.priceOriginal.getPaint().setFlags(16);
		// The image URL is the pic base with a fixed "_100x100.png" suffix appended.
		SSWineApplication.getInstance().displayImage(holder.image,
				((ProductSummary) products.get(position)).pic + "_100x100.png");
		holder.name.setText(((ProductSummary) products.get(position)).name);
		holder.extra.setText(((ProductSummary) products.get(position)).saleDesc);
		holder.priceNow.setText("¥ " + ((ProductSummary) products.get(position)).priceNow);
		// An original price without a decimal point gets ".00" appended: "58" shows as "¥ 58.00",
		// while "58.5" shows unchanged as "¥ 58.5".
		String originalPrice = ((ProductSummary) products.get(position)).priceOriginal;
		holder.priceOriginal
				.setText("¥ " + (originalPrice.contains(".") ? originalPrice : originalPrice + ".00"));
		holder.distance.setText(((ProductSummary) products.get(position)).distance + "km");
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must trigger the redraw after swapping the
	 * list.
	 */
	public final void setProducts(List prods) {
		this.products = prods;
	}

	final class ProductViewHolder {
		ImageView image;
		TextView name;
		TextView extra;
		TextView priceNow;
		TextView priceOriginal;
		TextView distance;
	}
}
