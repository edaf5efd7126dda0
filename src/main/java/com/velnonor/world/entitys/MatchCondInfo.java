/*
 * Holds match conditions as three int codes for gender, region and age, together with device
 * identifiers read through DeviceInfoCollector. The Context constructor fills both groups. The
 * no-argument constructor leaves the ints at 0 and the strings null, and zhi_tiao is only ever set
 * through its setter.
 */
package com.velnonor.world.entitys;

import android.content.Context;

import com.velnonor.world.util.DeviceInfoCollector;

/**
 *<p>
 *实体类:匹配条件信息
 *</p>
 */
public class MatchCondInfo {
	//制跳
	private String zhi_tiao;
	//性别
	private int xingbie;
	//区域
	private int quyu;
	//年龄
	private int nianling;
	//手机的唯一id
	private String imei;
	//sim卡的唯一id
	private String imsi;
	//手机唯一标识
	private String android_id;	
	//手机MAC地址
	private String mac_addr;
	//sim卡sn
	private String sim_sn;
		
	public MatchCondInfo(){
		
	}
	/**
	 * The three codes are stored as given, with no range check. The device identifiers are then
	 * gathered once, so later device changes are not reflected unless the setters are called.
	 */
	public MatchCondInfo(Context context,int xingbie,int quyu,int nianling){
		this.xingbie=xingbie;
		this.quyu=quyu;
		this.nianling=nianling;
		//数据收集信息
		setAndroid_id(DeviceInfoCollector.getAndroidId(context));
		setImei(DeviceInfoCollector.getImei(context));
		setImsi(DeviceInfoCollector.getImsi(context));
		setMac_addr(DeviceInfoCollector.getMacAddress(context));
		setSim_sn(DeviceInfoCollector.getSimSerialNumber(context));
	}
	public String getAndroid_id() {
		return android_id;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMac_addr() {
		return mac_addr;
	}

	public int getNianling() {
		return nianling;
	}

	public int getQuyu() {
		return quyu;
	}

	public String getSim_sn() {
		return sim_sn;
	}

	public int getXingbie() {
		return xingbie;
	}

	public String getZhi_tiao() {
		return zhi_tiao;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
	}

	public void setNianling(int nianling) {
		this.nianling = nianling;
	}

	public void setQuyu(int quyu) {
		this.quyu = quyu;
	}

	public void setSim_sn(String sim_sn) {
		this.sim_sn = sim_sn;
	}

	public void setXingbie(int xingbie) {
		this.xingbie = xingbie;
	}

	public void setZhi_tiao(String zhi_tiao) {
		this.zhi_tiao = zhi_tiao;
	}
}
