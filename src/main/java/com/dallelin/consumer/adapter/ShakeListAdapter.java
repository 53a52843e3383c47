/*
 * List adapter showing ShakeProduct entries: name, price after a currency sign, shop name and star
 * rating. Rows are recycled through a ShakeViewHolder stored as the view tag. setItems only
 * replaces the list reference, so the caller must call notifyDataSetChanged for the list to
 * redraw.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.model.ShakeProduct;

import java.util.ArrayList;

public final class ShakeListAdapter extends BaseAdapter {

    /**
     * Every element is cast to ShakeProduct in getView, so the list must hold only ShakeProduct
     * objects.
     */
    private ArrayList items;
    private Context context;

    /**
     * 构造函数
     * @param context 上下文
     * @param items 轻摇到的商品列表
     */
    public ShakeListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are simply the positions.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShakeViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row reuses its holder,
        // and all four fields are rewritten below so nothing from the previous row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.new_shakelayout_item, null);
            holder = new ShakeViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.new_shakelayout_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.new_shakelayout_item_price);
            holder.shopName = (TextView) convertView.findViewById(R.id.new_shakelayout_item_shopname);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.new_shakelayout_item_ratingbar);
            convertView.setTag(holder);
        } else {
            holder = (ShakeViewHolder) convertView.getTag();
        }
        holder.name.setText(((ShakeProduct) this.items.get(position)).name);
        // The price is shown as stored, with no reformatting.
        holder.price.setText("￥"+((ShakeProduct) this.items.get(position)).price);
        holder.shopName.setText(((ShakeProduct) this.items.get(position)).shopName);
        holder.ratingBar.setRating(((ShakeProduct) this.items.get(position)).star);
        return convertView;
    }

    /**
     * 设置商品列表
     * @param items
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * The four row views, found once per inflated row.
     */
    final class ShakeViewHolder {
        TextView name;
        TextView price;
        TextView shopName;
        RatingBar ratingBar;
    }
}
