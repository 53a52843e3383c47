/*
 * Full-screen popup with two layouts, chosen by constructor. The first shows a titled list of
 * strings at a given offset, hands item taps to the caller, and closes when a finger lifts outside
 * the list's area. The second shows two action buttons that share one caller listener, plus a
 * cancel button, and closes on lifts above its panel. Both make the window focusable and give it a
 * translucent colored background.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dallelin.consumer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SelectPopupWindow extends PopupWindow {
   public View contentView;

   /**
    * The title bar and the list share listViewWidth and the left margin, so they line up. Only the
    * title bar gets the top margin and the fixed listViewHeight; the list wraps its content.
    */
   public SelectPopupWindow(Context context, int listViewWidth, int listViewHeight, int left, int top, List list, String titleText, AdapterView.OnItemClickListener onItemClick) {
      super(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      this.contentView = inflater.inflate(R.layout.select_popwindow_layout, null);
      ListView listView = (ListView)this.contentView.findViewById(R.id.list);
      TextView popTextView = (TextView)this.contentView.findViewById(R.id.pop_textView);
      LinearLayout topView = (LinearLayout)this.contentView.findViewById(R.id.pop_top);
      // Each string becomes a one-entry map under the key item, bound to the item view of
      // select_item.
      SimpleAdapter adapter = new SimpleAdapter(context, buildItemMaps(list), R.layout.select_item, new String[]{"item"}, new int[]{R.id.item});
      LinearLayout.LayoutParams topLP = new LinearLayout.LayoutParams(listViewWidth, listViewHeight);
      topLP.topMargin = top;
      topLP.leftMargin = left;
      android.widget.LinearLayout.LayoutParams listLP = new android.widget.LinearLayout.LayoutParams(listViewWidth, -2);
      listLP.leftMargin = left;
      topView.setLayoutParams(topLP);
      listView.setLayoutParams(listLP);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(onItemClick);
      popTextView.setText(titleText);
      this.setContentView(this.contentView);
      // Width and height -1 are MATCH_PARENT, so the window covers the whole screen.
      this.setWidth(-1);
      this.setHeight(-1);
      this.setFocusable(true);
      this.setBackgroundDrawable(new ColorDrawable(-2013265920));
      // Both handlers get the same box, so a lift outside the list closes the popup whether it
      // lands on the title or on the backdrop.
      popTextView.setOnTouchListener(new PopupTouchListener(this, left, top, listViewWidth, listView));
      this.contentView.setOnTouchListener(new PopupOutsideTouchListener(this, left, top, listViewWidth, listView));
   }

   public SelectPopupWindow(Context context, View.OnClickListener itemsOnClick) {
      super(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      this.contentView = inflater.inflate(R.layout.my_qrcode_popup, null);
      Button takePhotoBtn = (Button)this.contentView.findViewById(R.id.btn_take_photo);
      Button pickPhotoBtn = (Button)this.contentView.findViewById(R.id.btn_pick_photo);
      Button cancelBtn = (Button)this.contentView.findViewById(R.id.btn_cancel);
      cancelBtn.setOnClickListener(new DismissClickListener(this));
      takePhotoBtn.setOnClickListener(itemsOnClick);
      pickPhotoBtn.setOnClickListener(itemsOnClick);
      this.setContentView(this.contentView);
      this.setWidth(-1);
      // Height -2 is WRAP_CONTENT: this panel takes only its own height, unlike the list popup.
      this.setHeight(-2);
      this.setFocusable(true);
      this.setBackgroundDrawable(new ColorDrawable(-1342177280));
      // This handler closes the popup only for lifts above the top edge of the pop_layout view.
      this.contentView.setOnTouchListener(new TopDismissTouchListener(this));
   }

   /**
    * Wraps each element, cast to String, in its own map. An empty input yields an empty list, and
    * a non-string element throws ClassCastException.
    */
   private static List buildItemMaps(List items) {
      ArrayList list = new ArrayList();

      for(int i = 0; i < items.size(); ++i) {
         HashMap map = new HashMap();
         map.put("item", (String)items.get(i));
         list.add(map);
      }

      return list;
   }
}
