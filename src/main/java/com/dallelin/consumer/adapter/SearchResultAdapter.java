/*
 * Binds MerchantSummary search results to search_item rows that show name, main-business text,
 * image, address and distance. Rows are recycled through a view holder cached in the row's tag.
 * setResults swaps the list without calling notifyDataSetChanged, so the caller must refresh the
 * view.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.MerchantSummary;

import java.util.List;

public final class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List results;

	public SearchResultAdapter(Context ctx, List results) {
		this.context = ctx;
		this.results = results;
	}

	public final int getCount() {
		// A null list yields zero rows, so the adapter can be built before any results exist.
		return this.results == null ? 0 : this.results.size();
	}

	public final Object getItem(int position) {
		return this.results.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;
		MerchantSummary ms = (MerchantSummary) this.results.get(position);
		// Only a freshly inflated row runs the findViewById lookups; a recycled row takes the
		// cached holder from its tag and is rebound with this position's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.search_item, null);
			holder = new SearchViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.search_item_name);
			holder.show = (TextView) convertView.findViewById(R.id.search_item_show);
			holder.image = (ImageView) convertView.findViewById(R.id.search_item_iv);
			holder.address = (TextView) convertView.findViewById(R.id.search_item_address);
			holder.distance = (TextView) convertView.findViewById(R.id.search_item_distance);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		holder.image.setTag(position + "");
		holder.name.setText(ms.name);
		holder.show.setText("主营： " + ms.sale);
		// Long text is cut with a trailing ellipsis; valueOf("END") resolves to
		// TextUtils.TruncateAt.END.
		holder.show.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// An empty pic shows the bundled default background instead of loading; any other value
		// loads pic plus the app's image suffix.
		if ("".equals(ms.pic)) {
			holder.image.setImageResource(R.drawable.defaultbackground01);
		} else {
			SSWineApplication.getInstance().displayImage(holder.image, ms.pic + SSWineApplication.getImageSuffix());
		}
		holder.address.setText(ms.address);
		holder.address.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// Distance is shown as given with "km" appended, so 1.2 shows as "1.2km".
		holder.distance.setText(ms.distance + "km");
		return convertView;
	}

	public final void setResults(List results) {
		this.results = results;
	}

	final class SearchViewHolder {
		ImageView image;
		TextView name;
		TextView show;
		TextView address;
		TextView distance;
	}
}
