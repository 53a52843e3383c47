/*
 * Shows collected products as rows with an image, name, extra text, price, popularity and a
 * collect toggle icon. A parallel Boolean list, one entry per product and all true on load,
 * records whether each row counts as collected. CollectClickListener flips an entry and calls the
 * API with the public handler, and CollectHandler toasts the reply and rebinds. The constructor
 * and setProducts rebuild the flags from the product list, so both lists keep the same length and
 * indexes.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public final class ProductCollectAdapter extends BaseAdapter
{
  final class ViewHolder
  {
    ImageView imageView;
    TextView nameView;
    TextView extraView;
    TextView priceView;
    TextView popularityView;
    ImageView collectIcon;
  }

  /**
   * Indexed like products; true draws the collected icon and makes a tap send an uncollect
   * request.
   */
  List collected;
  Context context;
  /**
   * A CollectHandler built with this adapter, passed to every collect request the row listeners
   * send.
   */
  public Handler handler;
  public String mode;
  List products;

  public ProductCollectAdapter(Context context1, List list)
  {
      collected = new ArrayList();
      mode = "1";
      handler = new CollectHandler(this);
      context = context1;
      products = list;
      // The flags are rebuilt so there is one true entry per product; a 3-item list gives [true,
      // true, true].
      collected.clear();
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
          view = LayoutInflater.from(context).inflate(R.layout.productcollect_item, null);
          localViewHolder = new ViewHolder();
          localViewHolder.imageView = (ImageView)view.findViewById(R.id.productcollect_list_item_iv);
          localViewHolder.nameView = (TextView)view.findViewById(R.id.productcollect_list_item_name);
          localViewHolder.extraView = (TextView)view.findViewById(R.id.productcollect_list_item_extra);
          localViewHolder.priceView = (TextView)view.findViewById(R.id.productcollect_list_item_price);
          localViewHolder.popularityView = (TextView)view.findViewById(R.id.productcollect_list_item_renqi);
          localViewHolder.collectIcon = (ImageView)view.findViewById(R.id.productcollect_list_item_collect);
          view.setTag(localViewHolder);
      } else
      {
          localViewHolder = (ViewHolder)view.getTag();
      }
      // The position tags are rewritten on each bind, so a recycled row's views carry their
      // current position.
      localViewHolder.imageView.setTag(Integer.valueOf(i));
      localViewHolder.collectIcon.setTag(Integer.valueOf(i));
      // The image URL is the product's pic followed by the application's image suffix.
      SSWineApplication.getImageLoader().displayImage(localViewHolder.imageView, (new StringBuilder(String.valueOf(((ProductItem)products.get(i)).pic))).append(SSWineApplication.getImageSuffix()).toString());
      localViewHolder.nameView.setText(((ProductItem)products.get(i)).name);
      localViewHolder.extraView.setText(((ProductItem)products.get(i)).extra);
      // Price and popularity are each shown after a fixed label prefix, with the value appended as
      // is.
      localViewHolder.priceView.setText((new StringBuilder("\uFFE5")).append(((ProductItem)products.get(i)).price).toString());
      localViewHolder.popularityView.setText((new StringBuilder("\u4EBA\u6C14\uFF1A")).append(((ProductItem)products.get(i)).num).toString());
      // A fresh listener per bind binds the tap to the current position, not the position the row
      // was first created for.
      localViewHolder.collectIcon.setOnClickListener(new CollectClickListener(this, i));
      // True draws collecticon_2 and false draws collecticon; both branches also print the view's
      // tag and the position to standard out.
      if(((Boolean)collected.get(i)).booleanValue())
      {
          localViewHolder.collectIcon.setBackgroundResource(R.drawable.collecticon_2);
          System.out.println((new StringBuilder("janedoe tag:")).append(localViewHolder.collectIcon.getTag()).append(",").append(i).toString());
      } else
      {
          localViewHolder.collectIcon.setBackgroundResource(R.drawable.collecticon);
          System.out.println((new StringBuilder("janedoe tag:")).append(localViewHolder.collectIcon.getTag()).append(",").append(i).toString());
      }
      
      return view;
  }

  /**
   * Resets every flag to true for the new list, so toggles made on the old list do not carry over,
   * then rebinds.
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
