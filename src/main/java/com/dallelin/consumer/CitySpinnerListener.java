/*
 * On each selection, rebuilds the address list as a single map holding the chosen city. It then
 * starts an AreaListTask that reports to updateHandler, shows loading and blocks the title bar's
 * right button.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.AreaListTask;

import java.util.HashMap;

final class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
    final NewDeliveryAddress address;
    CitySpinnerListener(NewDeliveryAddress address) {
        this.address = address;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        this.address.addressList.clear();
        this.address.cityInfo = new HashMap<>();
        // The city name is read from provinceSpinner at the selected position.
        this.address.cityInfo.put("city", (String) this.address.provinceSpinner.getItemAtPosition(position));

        this.address.addressList.add(this.address.cityInfo);
        // The task goes into the static NewDeliveryAddress.adapter field, replacing any earlier
        // task held there.
        NewDeliveryAddress.adapter = new AreaListTask(this.address.addressList, this.address.updateHandler, this.address);
        NewDeliveryAddress.adapter.execute(this.address.addressList);

        this.address.showLoading();
        this.address.titleBar.rightButton.setClickable(false);
    }

    /**
     * With nothing selected, the list, the task and the button are left unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {

    }
}
