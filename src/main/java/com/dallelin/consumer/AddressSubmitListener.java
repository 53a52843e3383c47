/*
 * Checks and submits the new delivery address form. It reads both spinners and the name and phone
 * fields, and rejects a phone number that fails AppHelper.isValidPhoneNumber with a toast.
 * Otherwise it starts an AddressSubmitThread that posts the address in the background.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class AddressSubmitListener implements View.OnClickListener {

	final NewDeliveryAddress activity;

	AddressSubmitListener(NewDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String selectedProvince = activity.provinceSpinner.getSelectedItem()
				.toString();
		String selectedCity = activity.citySpinner.getSelectedItem()
				.toString();
		String consigneeName = activity.consigneeName.getText()
				.toString();
		String validPhoneNumber = activity.consigneeTel.getText()
				.toString();
		if (!AppHelper.isValidPhoneNumber(validPhoneNumber))
			Logger.showToast(activity, "请输入正确的手机号码", 0);
		else {
			String detailAddress = activity.detailAddress.getText()
					.toString();
			// cityName carries the default-address flag as "1" or "0". It must be set before the
			// thread starts, because AddressSubmitThread reads it from the activity when it runs.
			if (activity.defaultFlag)
				activity.cityName = "1";
			else {
				activity.cityName = "0";
			}
			new AddressSubmitThread(this, detailAddress, selectedProvince, selectedCity, consigneeName, validPhoneNumber)
					.start();
			// Disabling the right button stops a second submit while the request is in flight.
			activity.titleBar.rightButton.setClickable(false);
			activity.showLoading();
		}
	}
}
