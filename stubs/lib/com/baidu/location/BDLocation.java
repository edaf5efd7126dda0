/*
 * Stand-in for the Baidu location SDK's position record (see README): filled by LocationClient from
 * an android.location.Location and, where the Geocoder knows it, its address.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

/**
 * Every field comes from an Android Location and a Geocoder Address, with the coordinate type
 * fixed at "wgs84" and the satellite count at 0, unlike Baidu's SDK, which reports its configured
 * coordinate type and a satellite count.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final Location location;
	private final Address address;

	BDLocation(Location location, Address address) {
		this.location = location;
		this.address = address;
	}

	public String getAddrStr() { return address == null ? null : address.getAddressLine(0); }
	public String getProvince() { return address == null ? null : address.getAdminArea(); }
	public String getCity() { return address == null ? null : address.getLocality(); }
	public String getDistrict() { return address == null ? null : address.getSubLocality(); }
	public String getStreet() { return address == null ? null : address.getThoroughfare(); }
	public String getStreetNumber() { return address == null ? null : address.getSubThoroughfare(); }
	public String getCityCode() { return address == null ? null : address.getPostalCode(); }

	public String getCoorType() { return "wgs84"; }

	public int getLocType() {
		return "gps".equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public String getPoi() { return null; }

	public boolean hasPoi() { return false; }

	public float getRadius() { return location.getAccuracy(); }

	public int getSatelliteNumber() { return 0; }

	public float getSpeed() { return location.getSpeed(); }
}
