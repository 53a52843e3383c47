/*
 * Footer view for a load-more list. It inflates its layout once; after that, a list switches it
 * between a hint and a progress spinner, pushes its content up with a bottom margin, and hides or
 * restores it by height.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;

public final class XListViewFooter extends LinearLayout {
   private View contentView;
   private View progressView;
   private TextView hintView;
   private Context context;

   public XListViewFooter(Context context) {
      super(context);
      this.context = context;
      LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, (ViewGroup)null);
      this.addView(moreView);
      // The inflated layout gets MATCH_PARENT width and WRAP_CONTENT height after it is added.
      moreView.setLayoutParams(new LayoutParams(-1, -2));
      this.contentView = moreView.findViewById(R.id.xlistview_footer_content);
      this.progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
      this.hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
   }

   public final void setState(int state) {
      // Everything is hidden first, so each state shows exactly one of the hint or the spinner.
      // State 1 shows the release-to-load hint, 2 shows the spinner alone, and any other value, 0
      // included, shows the default view-more hint.
      this.hintView.setVisibility(View.INVISIBLE);
      this.progressView.setVisibility(View.INVISIBLE);
      this.hintView.setVisibility(View.INVISIBLE);
      if(state == 1) {
         this.hintView.setVisibility(View.VISIBLE);
         this.hintView.setText("松开载入更多");
      } else if(state == 2) {
         this.progressView.setVisibility(View.VISIBLE);
      } else {
         this.hintView.setVisibility(View.VISIBLE);
         this.hintView.setText("查看更多");
      }

   }

   public final void setBottomMargin(int height) {
      // Negative heights are ignored and leave the previous margin in place.
      if(height >= 0) {
         LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
         lp.bottomMargin = height;
         this.contentView.setLayoutParams(lp);
      }
   }

   public final int getBottomMargin() {
      LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
      return lp.bottomMargin;
   }

   public final void collapse() {
      LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
      // Height 0 keeps the footer in the list but makes its content take no space; expand restores
      // WRAP_CONTENT (-2).
      lp.height = 0;
      this.contentView.setLayoutParams(lp);
   }

   public final void expand() {
      LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
      lp.height = -2;
      this.contentView.setLayoutParams(lp);
   }
}
