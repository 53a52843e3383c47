/*
 * Applies a choice from a filter popup: the option becomes the filter button's label and is stored
 * in the activity's shared filter map, then the products are reloaded with that map before the
 * popup closes.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class ProductsListFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ProductsListActivity.FilterClickListener option;

    ProductsListFilterItemClickListener(ProductsListActivity.FilterClickListener option) {
        this.option = option;
    }

	@Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    	option.button.setText(option.options.get(position));

		// The map itself is not cleared, so keys set by other filters stay and only this filter's
		// key is overwritten.
		option.activity.paramList.clear();
        if (option.multiSelect) {
        	// Multi-select filters store the 1-based position, so the third row (position 2) is
        	// sent as "3"; other filters store the option text.
        	option.activity.map.put(option.filterName, String.valueOf(position + 1));
        }
        else {
        	option.activity.map.put(option.filterName, option.options.get(position));
        }
        option.activity.paramList.add(option.activity.map);
        option.activity.replaceProducts(option.activity.paramList);
    	option.activity.popupWindow.dismiss();
    }
}
