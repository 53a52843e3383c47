/*
 * List adapter for posted reviews. Each row shows the reviewer name, the review text, the comment
 * time, an avatar loaded by URL, and a growth-level badge. When the text is empty, one of three
 * fixed rating labels appears instead. The avatar placeholder is decoded once in the constructor
 * and shared by every row. Rows reuse views through EvaluateListViewHolder kept in the view's tag,
 * and setItems replaces the list without notifying the view.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.Review;

import java.util.ArrayList;

public final class EvaluateListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList items;

	/**
	 * Every getView call overwrites this with the rate of the row being bound.
	 */
	private String rating;
	
	private Bitmap placeholder;

	public EvaluateListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		
		// Decoded a single time, so every avatar load reuses the same bitmap instead of decoding
		// per row.
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_photograph);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluateListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merch_evaluate_list_item, null);
			holder = new EvaluateListViewHolder();
			holder.valuatorName = (TextView) convertView.findViewById(R.id.evaluater_valuator);
			holder.growthIcon = (ImageView) convertView.findViewById(R.id.evaluater_valuator_growth);
			holder.content = (TextView) convertView.findViewById(R.id.evaluater_content);
			holder.time = (TextView) convertView.findViewById(R.id.evaluater_time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.evaluater_iv);
			convertView.setTag(holder);
		} else {
			holder = (EvaluateListViewHolder) convertView.getTag();
		}

		holder.valuatorName.setText(((Review) items.get(position)).userName);
		rating = ((Review) items.get(position)).rate;
		// without a written comment, show the rating as text
		if (((Review) items.get(position)).content.equals("")) {
			if (rating.equals("1")) {
				holder.content.setText("好评");
			} else if (rating.equals("0")) {
				holder.content.setText("中评");
			} else if (rating.equals("-1")) {
				holder.content.setText("差评");
			}
		} else {
			holder.content.setText(((Review) items.get(position)).content);
		}
		// The avatar's tag is the position converted to a string.
		holder.avatar.setTag(new StringBuilder().append(position).toString());
		holder.time.setText(((Review) items.get(position)).commentTime);
		
		// The URL is pic followed by the application's image suffix. The shared placeholder bitmap
		// and the value 1 are passed to the loader along with it.
		SSWineApplication.getImageLoader().displayImage(holder.avatar, new StringBuilder(String.valueOf(((Review) items.get(position)).pic)).append(SSWineApplication.getImageSuffix()).toString(), placeholder, 1);
		// An empty userLevel counts as 0. Any other text goes through Integer.parseInt, so it must
		// be a number; for example, "3" selects ic_user_lv3.
		int growthLevel = "".equals(((Review) items.get(position)).userLevel)?0:Integer.parseInt(((Review) items.get(position)).userLevel);
		// Levels outside 1 to 5, including 0, leave the badge background unchanged, so a recycled
		// view keeps the previous row's badge.
		switch (growthLevel) {
		case 1:
			holder.growthIcon.setBackgroundResource(R.drawable.ic_user_lv1);
			break;
		case 2:
			holder.growthIcon.setBackgroundResource(R.drawable.ic_user_lv2);
			break;
		case 3:
			holder.growthIcon.setBackgroundResource(R.drawable.ic_user_lv3);
			break;
		case 4:
			holder.growthIcon.setBackgroundResource(R.drawable.ic_user_lv4);
			break;
		case 5:
			holder.growthIcon.setBackgroundResource(R.drawable.ic_user_lv5);
			break;
		default:
			break;
		}
		
		return convertView;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	final class EvaluateListViewHolder {
		TextView valuatorName;
		ImageView growthIcon;
		TextView time;
		TextView content;
		ImageView avatar;
	}
}
