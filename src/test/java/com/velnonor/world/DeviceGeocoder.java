package com.velnonor.world;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The device's geocoding service for tests: every position lies at the address a test names (none by default). */
@Implements(Geocoder.class)
public class DeviceGeocoder {

	public static Address address;

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		if (address != null) {
			found.add(address);
		}
		return found;
	}
}
