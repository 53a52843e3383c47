/*
 * Lists delivery addresses for the DeliveryAddressManagement screen and marks the default one with
 * a select icon. Each bind of the default row writes its consignee name, phone, joined address and
 * id to preferences. A tap on a row's point area goes to an AddressItemClickListener built with
 * this adapter, the position and the holder. selectAddress hands a position to a new
 * DefaultAddressSaveThread, and a single address whose flag is "0" is sent there automatically on
 * bind. The handler is a ResultHandler built with this adapter.
 */
package com.dallelin.consumer.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.DeliveryAddressManagement;
import com.dallelin.consumer.R;
import com.dallelin.consumer.model.Address;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;

public final class DeliveryAddressAdapter extends BaseAdapter
{
  /**
   * Caches one row's child views; stored as the row's tag.
   */
  final class ViewHolder
  {
    ImageView selectIcon;
    TextView nameView;
    TextView addressView;
    TextView detailAddressView;
    LinearLayout pointLayout;
    ImageView pointIcon;
  }

  DeliveryAddressManagement activity;
  ArrayList addresses;
  Handler handler;
  com.dallelin.consumer.utils.PopupMenuHelper progressDialog;
  public int selectedPosition;

  public DeliveryAddressAdapter(DeliveryAddressManagement d, ArrayList arraylist)
  {
      // selectedPosition starts at -1 before the handler and the data are set.
      selectedPosition = -1;
      // Built with the default Handler constructor, so it posts to the looper of the thread that
      // creates the adapter.
      handler = new ResultHandler(this);
      activity = d;
      addresses = arraylist;
  }

  public final int getCount()
  {
      return addresses.size();
  }

  public final Object getItem(int i)
  {
      return addresses.get(i);
  }

  public final long getItemId(int i)
  {
      return (long)i;
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
      ViewHolder localViewHolder;
      if(view == null)
      {
          view = LayoutInflater.from(activity).inflate(R.layout.delivery_address_managent_item, null);
          localViewHolder = new ViewHolder();
          localViewHolder.selectIcon = (ImageView)view.findViewById(R.id.delivery_address_select);
          localViewHolder.nameView = (TextView)view.findViewById(R.id.delivery_address_item_name);
          localViewHolder.addressView = (TextView)view.findViewById(R.id.delivery_address_item_address);
          localViewHolder.detailAddressView = (TextView)view.findViewById(R.id.delivery_address_item_detailaddress);
          localViewHolder.pointLayout = (LinearLayout)view.findViewById(R.id.delivery_address_item_point);
          localViewHolder.pointIcon = (ImageView)view.findViewById(R.id.delivery_address_item_pointiv);
          view.setTag(localViewHolder);
      } else
      {
          localViewHolder = (ViewHolder)view.getTag();
      }
      localViewHolder.nameView.setText(((Address)addresses.get(i)).linkman);
      // City and district are joined with no separator, so city "A" and district "B" show as "AB".
      localViewHolder.addressView.setText((new StringBuilder(String.valueOf(((Address)addresses.get(i)).city))).append(((Address)addresses.get(i)).dist).toString());
      localViewHolder.detailAddressView.setText(((Address)addresses.get(i)).address);
      // A new listener on each bind ties the point area to the row's current position and holder.
      localViewHolder.pointLayout.setOnClickListener(new AddressItemClickListener(this, i, localViewHolder));
      // Each bind of a sole address whose flag is "0" starts another save thread, until
      // isDefault changes.
      if(addresses.size() == 1 && ((Address)addresses.get(i)).isDefault.equals("0"))
      {
          selectAddress(i);
          System.out.println("\u5269\u4E0B\u4E00\u4E2A\u6536\u83B7\u5730\u5740\u7684\u65F6\u5019\u9ED8\u8BA4\u4E3A\u6536\u83B7\u654C\u5730\u5740");
      }
      // Flag "1" shows the icon and overwrites the four preference keys on every bind of that row;
      // "0" hides the icon. Any other value leaves the icon as the recycled row had it.
      if(((Address)addresses.get(i)).isDefault.equals("1"))
      {
          localViewHolder.selectIcon.setVisibility(View.VISIBLE);
          PrefsUtil.putString(activity, "consigneename", ((Address)addresses.get(i)).linkman);
          PrefsUtil.putString(activity, "consigneetel", ((Address)addresses.get(i)).mobile);
          // Province, city, district and street address are concatenated with no separator into
          // one stored string.
          PrefsUtil.putString(activity, "consigneeaddress", (new StringBuilder(String.valueOf(((Address)addresses.get(i)).prov))).append(((Address)addresses.get(i)).city).append(((Address)addresses.get(i)).dist).append(((Address)addresses.get(i)).address).toString());
          PrefsUtil.putString(activity, "consigneeid", ((Address)addresses.get(i)).itemId);
      } else
      if(((Address)addresses.get(i)).isDefault.equals("0"))
          localViewHolder.selectIcon.setVisibility(View.GONE);
      
      return view;
  }

  /**
   * Returns at once; the work runs on a new DefaultAddressSaveThread given this adapter and the
   * position.
   */
  public final void selectAddress(int i)
  {
      (new DefaultAddressSaveThread(this, i)).start();
  }
}
