/*
 * Sends one address-add request off the main thread, using the form values captured when the
 * submit click was handled.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class AddressSubmitThread extends Thread {

	final AddressSubmitListener parent;
	private final String detailAddress;
	private final String selectedProvince;
	private final String selectedCity;
	private final String consigneeName;
	private final String validPhoneNumber;

	AddressSubmitThread(AddressSubmitListener parent, String detailAddress, String selectedProvince,
			String selectedCity, String consigneeName, String validPhoneNumber) {
		this.parent = parent;
		this.detailAddress = detailAddress;
		this.selectedProvince = selectedProvince;
		this.selectedCity = selectedCity;
		this.consigneeName = consigneeName;
		this.validPhoneNumber = validPhoneNumber;
	}

	@Override
	public final void run() {
		// The reply goes to the activity's resultHandler rather than back to this thread. The
		// default flag is read from activity.cityName here, at run time, and two of the arguments
		// are passed as empty strings.
		ApiClient.addAddress(detailAddress, "", parent.activity.cityName, "",
				selectedProvince, selectedCity, consigneeName, validPhoneNumber,
				parent.activity.resultHandler);
	}
}
