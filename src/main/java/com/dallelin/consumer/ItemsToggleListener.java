/*
 * Expands or collapses the product rows of an order inside merchDetailLayout. items holds one view
 * per product, and the first is never added or removed here. A click adds views 1 to n-1 when the
 * layout has at most two children and removes them otherwise, then swaps the arrow image and
 * summary text.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class ItemsToggleListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    /**
     * Only gates the toggle: with a count of 0 or 1, clicks change nothing.
     */
    private final int itemCount;
    private final ArrayList items;
    private final ImageView arrowView;
    private final TextView summaryView;
    
    ItemsToggleListener(OrderDetailActivity activity, int itemCount, ArrayList items, ImageView arrow, TextView summary) {
        this.activity = activity;
        this.itemCount = itemCount;
        this.items = items;
        this.arrowView = arrow;
        this.summaryView = summary;
    }
    
    @Override
    public final void onClick(View view) {
        System.out.println("count " + this.itemCount);
        
        if (this.itemCount > 1) {
            // Two or fewer children is treated as the collapsed state; more means the extra rows
            // are already shown.
            if (this.activity.merchDetailLayout.getChildCount() <= 2) {
                for (int i = 1; i < this.items.size(); i++) {
                    // Inserting at getChildCount() - 1 keeps the layout's last child at the end.
                    // With children [first, last] and three items, views 1 and 2 go before last,
                    // giving four children.
                    this.activity.merchDetailLayout.addView((View) items.get(i),
                            this.activity.merchDetailLayout.getChildCount() - 1);
                }
                this.arrowView.setBackgroundResource(R.drawable.arrow_up_2);
                // Expanded summary uses the full count, e.g. 3 for three products.
                this.summaryView.setText("\u5171" + this.items.size() + "\u4ef6\u5546\u54c1");
            } else {
                for (int i = 1; i < this.items.size(); i++) {
                    this.activity.merchDetailLayout.removeView((View) items.get(i));
                }
                this.arrowView.setBackgroundResource(R.drawable.arrow_down_2);
                // Collapsed summary counts the hidden rows, items.size() - 1, e.g. 2 for three
                // products.
                this.summaryView.setText("\u5176\u4ed6" + (this.items.size() - 1) + "\u4ef6\u5546\u54c1");
            }
        }
    }
}
