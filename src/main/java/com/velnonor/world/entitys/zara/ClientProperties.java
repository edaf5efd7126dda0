/*
 * Describes the client device held by the login and sign-up request classes, starting from fixed
 * default values that each setter can replace one at a time.
 */
package com.velnonor.world.entitys.zara;

public class ClientProperties {
	private String brand = "samsung";
	private String model = "GT-I9300";
	private String androidVersion = "4.2.2";
	/**
	 * apiLevel is not derived from androidVersion; the defaults pair 4.2.2 with level 17, so
	 * change both together to keep them matching.
	 */
	private int apiLevel = 17;
	private int numOfCores = 4;
	
	public String getAndroidVersion() {
		return androidVersion;
	}
	public int getApiLevel() {
		return apiLevel;
	}
	public String getBrand() {
		return brand;
	}
	public String getModel() {
		return model;
	}
	public int getNumOfCores() {
		return numOfCores;
	}
	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}
	public void setApiLevel(int apiLevel) {
		this.apiLevel = apiLevel;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setNumOfCores(int numOfCores) {
		this.numOfCores = numOfCores;
	}
	
	@Override
	public String toString() {
		return "ClientProperties [brand=" + brand + ", model=" + model
				+ ", androidVersion=" + androidVersion + ", apiLevel="
				+ apiLevel + ", numOfCores=" + numOfCores + "]";
	}
	
}
