/*
 * Holds one address split into province, city, district, road and street number, plus a full
 * address string, each with a plain getter and setter.
 */
package com.velnonor.world.entitys;

public class DiTuInfo {
	 //所在省
	 private String province;
	 //具体地址(省市区强制带上)
	 private String fullAddr;
	 //所在市
	 private String city;
	 //所在区
	 private String cityQu;
	 //道路
	 private String road;
	 //门牌号
	 private String streetNum;
	public String getCity() {
		return city;
	}
	 
	public String getCityQu() {
		return cityQu;
	}
	/**
	 * fullAddr is stored on its own, and setting the separate parts never rebuilds it, so callers
	 * must keep both in step.
	 */
	public String getFullAddr() {
		return fullAddr;
	}
	public String getProvince() {
		return province;
	}
	public String getRoad() {
		return road;
	}
	public String getStreetNum() {
		return streetNum;
	}
	public void setCity(String city) {
		this.city = city;
	}
	 
	public void setCityQu(String cityQu) {
		this.cityQu = cityQu;
	}
	public void setFullAddr(String fullAddr) {
		this.fullAddr = fullAddr;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setRoad(String road) {
		this.road = road;
	}
	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}
}
