/*
 * Plain serializable record of a named place, its coordinates and its address.
 */
package com.dallelin.consumer.model;

import java.io.Serializable;

public final class Place implements Serializable
{
	public String name;
	public double lat;
	public double lng;
	public String address;	
}
