/*
 * A plain serializable holder for one location fix and the user it belongs to, with public fields
 * and no behaviour.
 */
package com.dallelin.consumer.utils;

import java.io.Serializable;

/** One location fix, as LocationHelper hands it on under "locationitem". */
public class LocationItem implements Serializable {
	public String time, errorCode, radius;
	public double latitude, longitude;
	/** Set only for a network fix (type 161). */
	public String province, city, district, address;
	public String userId, userToken;
}
