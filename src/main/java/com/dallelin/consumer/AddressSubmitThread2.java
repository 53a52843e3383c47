/*
 * Carries an edited address to a background thread. The constructor captures the nine address
 * values, and run passes them in a single ApiClient.editAddress call together with the default
 * flag and the handler that parent.address holds.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Saves an edited delivery address off the main thread, as AddressSubmitThread adds one; the
 * reply goes to the activity's saveHandler.
 */
final class AddressSubmitThread2 extends Thread {
	/**
	 * Used only in run, through its address field; the captured strings are final and never change
	 * after construction.
	 */
	final AddressSubmitListener2 parent;
	private final String id;
	private final String prov;
	private final String city;
	private final String district;
	private final String linkman;
	private final String mobile;
	private final String address;
	private final String zipcode;

	AddressSubmitThread2(AddressSubmitListener2 parent, String id, String prov, String city, String district,
			String linkman, String mobile, String address, String zipcode) {
		this.parent = parent;
		this.id = id;
		this.prov = prov;
		this.city = city;
		this.district = district;
		this.linkman = linkman;
		this.mobile = mobile;
		this.address = address;
		this.zipcode = zipcode;
	}

	@Override
	public final void run() {
		// isDefaultValue is read when the thread runs, so it holds the flag set just before start.
		ApiClient.editAddress(id, prov, city, district, linkman, mobile, address, zipcode,
				parent.address.isDefaultValue, parent.address.saveHandler);
	}
}
