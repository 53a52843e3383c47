/*
 * List adapter for product categories. Each row shows an icon taken by row position from a fixed
 * drawable array, plus the CategoryItem's name and extra text. Rows reuse recycled views through a
 * ClassifyViewHolder kept in the view's tag. setItems swaps the backing list without calling
 * notifyDataSetChanged, so the caller has to refresh the view.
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
import com.dallelin.consumer.model.CategoryItem;
import com.dallelin.consumer.utils.AppHelper;

import java.util.ArrayList;

public final class ClassifyAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	/**
	 * Icons are matched to rows only by index. Row 0 gets the first drawable and row 4 the fifth,
	 * so the category order decides which icon each row shows.
	 */
	private int[] icons = new int[] { R.drawable.baijiu, R.drawable.putaojiu, R.drawable.pijiu, R.drawable.baojianjiu, R.drawable.yangjiu };
	
	public ClassifyAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder holder;
		// Inflation and view lookups happen only for a fresh view. A recycled view returns its
		// holder through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merch_classify_list_item, null);
			holder = new ClassifyViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.classify_name);
			holder.intro = (TextView) convertView.findViewById(R.id.classify_intro);
			convertView.setTag(holder);
		} else {
			holder = (ClassifyViewHolder) convertView.getTag();
		}
		
		// icons is indexed by position, independent of which CategoryItem sits at that position.
		AppHelper.setImageViewResource(holder.icon, icons[position]);
		holder.name.setText(((CategoryItem) items.get(position)).name);
		holder.intro.setText(((CategoryItem) items.get(position)).extra);
		return convertView;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	final class ClassifyViewHolder {
		ImageView icon;
		TextView name;
		TextView intro;
	}
}
