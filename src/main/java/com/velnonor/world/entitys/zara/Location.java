/*
 * Stores a country, a state and a city, and toString renders them as one comma-separated address.
 */
package com.velnonor.world.entitys.zara;

public class Location {
	private String country = "TW";
	private String state = null;
	private String city = null;

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getState() {
		return state;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	public String toString() {
		String fullAddress = "";
		if (city != null && !city.trim().isEmpty()) {
			fullAddress += city;
		}
		if (state != null && !state.trim().isEmpty()) {
			// Only states shorter than three characters are added: city Portland, state OR and
			// country US give Portland, OR, US, while state Oregon is skipped and gives Portland,
			// US.
			if (state.length() < 3) {
				fullAddress += ", " + state;
			}
		}
		if (country != null && !country.trim().isEmpty()) {
			fullAddress += ", " + country;
		}
		return fullAddress;
	}
}
