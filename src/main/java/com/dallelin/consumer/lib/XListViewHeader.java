/*
 * Pull-down header for a list. The inflated content starts at zero height, and a list grows it
 * through setVisibleHeight as the user drags, while setState switches between a hint and a
 * progress bar. Gravity 80 is BOTTOM, so the content is bottom-aligned as it grows.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallelin.consumer.R;

public final class XListViewHeader extends LinearLayout {
   private TextView hintView;
   private LinearLayout container;
   private ProgressBar progressBar;
   private int state = 0;

   public XListViewHeader(Context context) {
      super(context);
      LayoutParams lp = new LayoutParams(-1, 0);
      this.container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.message_header, (ViewGroup)null);
      this.addView(this.container, lp);
      this.setGravity(80);
      this.hintView = (TextView)this.findViewById(R.id.xlistview_header_hint_textview);
      this.progressBar = (ProgressBar)this.findViewById(R.id.xlistview_header_progressbar);
   }

   public final void setState(int state) {
      // Repeating the current state does nothing. State 2 shows the progress bar and hides the
      // hint, and states 0 and 1 show their hint texts. Any other value only hides the progress
      // bar, but it is still stored.
      if(state != this.state) {
         if(state == 2) {
            this.progressBar.setVisibility(View.VISIBLE);
         } else {
            this.progressBar.setVisibility(View.INVISIBLE);
         }

         switch(state) {
         case 0:
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.setText("显示更多消息");
            break;
         case 1:
            if(this.state != 1) {
               this.hintView.setVisibility(View.VISIBLE);
               this.hintView.setText("释放即可显示");
            }
            break;
         case 2:
            this.hintView.setVisibility(View.GONE);
            break;
         }

         this.state = state;
      }

   }

   public final void setVisibleHeight(int height) {
      // Negative drag distances clamp to zero, so -15 becomes 0 and hides the content.
      if(height < 0) {
         height = 0;
      }

      LayoutParams lp = (LayoutParams)this.container.getLayoutParams();
      lp.height = height;
      this.container.setLayoutParams(lp);
   }

   public final int getVisibleHeight() {
      // Returns the laid-out height, which can lag behind a value just passed to setVisibleHeight
      // until the next layout pass.
      return this.container.getHeight();
   }
}
