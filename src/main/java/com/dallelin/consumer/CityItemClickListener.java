/*
 * Click handler for a city list item that, when clicked, only prints a fixed marker line to
 * standard output.
 */
package com.dallelin.consumer;

import android.view.View;

final class CityItemClickListener implements View.OnClickListener {
    final CityList.CityAdapter adapter;

    CityItemClickListener(CityList.CityAdapter cityAdapter) {
        this.adapter = cityAdapter;
    }

    @Override
    public final void onClick(View view) {
        System.out.println(">>>>>>>>>>>>>>>>>");
    }
}
