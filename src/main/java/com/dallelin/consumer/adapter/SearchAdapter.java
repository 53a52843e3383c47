/*
 * Shows shop search results as FavoriteShop rows with an image, name, main-sale text and a collect
 * toggle icon. A parallel Boolean list, all true on load and rebuilt by setProducts, records each
 * shop's collected state. SearchClickListener flips an entry and calls the shop API with the
 * public handler, and SearchHandler toasts and rebinds. Each bind resets the row's visibilities
 * and background, so a recycled row looks the same whatever it showed before.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.FavoriteShop;

import java.util.ArrayList;
import java.util.List;

public final class SearchAdapter extends BaseAdapter
{
  final class ViewHolder
  {
    ImageView imageView;
    TextView nameView;
    TextView mainSellView;
    LinearLayout detailLayout;
    LinearLayout deviceLayout;
    LinearLayout backgroundLayout;
    View dividerView;
    ImageView collectIcon;
  }

  /**
   * Indexed like products; true draws the collected icon and makes a tap send a cancel request.
   */
  List collected;
  Context context;
  public Handler handler;
  public String mode;
  List products;
  
  /**
   * Written by SearchClickListener with the position of the last tapped collect icon.
   */
  int selectedPosition;

  public SearchAdapter(Context context1, List list)
  {
      collected = new ArrayList();
      mode = "1";
      handler = new SearchHandler(this);
      context = context1;
      products = list;
      collected.clear();
      // One true entry per shop keeps the flags aligned with products by index.
      for(int i = 0; i < list.size(); i++)
          collected.add(Boolean.valueOf(true));
  }

  public final int getCount()
  {
      return products.size();
  }

  public final Object getItem(int i)
  {
      return null;
  }

  public final long getItemId(int i)
  {
      return 0L;
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
      ViewHolder localViewHolder;
      if(view == null)
      {
          view = LayoutInflater.from(context).inflate(R.layout.search_item, null);
          localViewHolder = new ViewHolder();
          localViewHolder.imageView = (ImageView)view.findViewById(R.id.search_item_iv);
          localViewHolder.nameView = (TextView)view.findViewById(R.id.search_item_name);
          localViewHolder.mainSellView = (TextView)view.findViewById(R.id.search_item_show);
          localViewHolder.detailLayout = (LinearLayout)view.findViewById(R.id.search_item_ll);
          // The image tag is set only at inflation, so a recycled row keeps the position it was
          // first built for.
          localViewHolder.imageView.setTag(Integer.valueOf(i));
          localViewHolder.deviceLayout = (LinearLayout)view.findViewById(R.id.search_item_divice);
          localViewHolder.backgroundLayout = (LinearLayout)view.findViewById(R.id.search_item_bg);
          localViewHolder.dividerView = view.findViewById(R.id.search_item_grey_divider);
          localViewHolder.collectIcon = (ImageView)view.findViewById(R.id.search_item_collect);
          view.setTag(localViewHolder);
      } else
      {
          localViewHolder = (ViewHolder)view.getTag();
      }
      // These four settings are applied on every bind: the detail and divice layouts are hidden,
      // and the divider and collect icon are shown.
      localViewHolder.collectIcon.setVisibility(View.VISIBLE);
      localViewHolder.detailLayout.setVisibility(View.GONE);
      localViewHolder.deviceLayout.setVisibility(View.GONE);
      localViewHolder.dividerView.setVisibility(View.VISIBLE);
      localViewHolder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.product_item_selector));
      // The image URL is the shop's pic followed by the application's image suffix.
      SSWineApplication.getImageLoader().displayImage(localViewHolder.imageView, (new StringBuilder(String.valueOf(((FavoriteShop)products.get(i)).pic))).append(SSWineApplication.getImageSuffix()).toString());
      localViewHolder.nameView.setText(((FavoriteShop)products.get(i)).name);

      // sale must be non-null. mainSellView is cleared when sale is empty.
      if(!((FavoriteShop)products.get(i)).sale.equals("") ){
    	  localViewHolder.mainSellView.setText("主营："+((FavoriteShop)products.get(i)).sale);
      } else {
    	  localViewHolder.mainSellView.setText("");
      }
      
      // True draws collecticon_2 and false draws collecticon, and a new listener binds the tap to
      // this position.
      if(((Boolean)collected.get(i)).booleanValue())
          localViewHolder.collectIcon.setBackgroundResource(R.drawable.collecticon_2);
      else
          localViewHolder.collectIcon.setBackgroundResource(R.drawable.collecticon);
      localViewHolder.collectIcon.setOnClickListener(new SearchClickListener(this, i));
      return view;
  }

  /**
   * Resets all flags to true, one per new shop, and rebinds; earlier toggles are dropped.
   */
  public final void setProducts(List list)
  {
      products = list;
      collected.clear();
      for(int i = 0; i < list.size(); i++)
          collected.add(Boolean.valueOf(true));

      notifyDataSetChanged();
  }
}
