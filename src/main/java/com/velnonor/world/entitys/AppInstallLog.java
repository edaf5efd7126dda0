/*
 * Holds one application install record: phone, SIM and network identifiers, user and device ids,
 * brand, model, system and client versions, release channel, screen, user-agent text and install
 * time. Every field is private and is reached only through a getter and setter pair that does no
 * validation. The class is Serializable, so the record can be written and read as one object.
 */
package com.velnonor.world.entitys;

import java.io.Serializable;
import java.util.Date;

/**
 *<p>
 *实体类:应用安装日志(APP_INSTALL_LOG)
 *</p>
 */
public class AppInstallLog implements Serializable{
	
	/**
	 * Java serialization checks this value when it reads an object back. Changing it makes earlier
	 * serialized records fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1000011l;
	
	/**
	 * This is a boxed Integer, so it stays null until setId is called.
	 */
	private Integer id;
	//手机的唯一id
	private String imei;
	//sim卡的唯一id
	private String imsi;
	//手机唯一标识
	private String android_id;	
	//安装id
	private String install_id;
	//设备id
	private String device_id;
	//手机MAC地址
	private String mac_addr;
	//sim卡sn
	private String sim_sn;
	//es系统用户id
	private String uid;
	//es系统手机唯一id
	private String esid;
	//手机型号：三星...
	private String brand;
	//android系统版本
	private String os_version;
	//客户端版本号
	private String client_version;
	//客户端发布渠道
	private String release_qd;
	//分辨率
	private String screen;
	//手机型号
	private String mobile;
	//安装时间
	private Date install_time;
	//设备型号，系统版本等信息
	private String ua_str;
	public String getAndroid_id() {
		return android_id;
	}
	public String getBrand() {
		return brand;
	}
	public String getClient_version() {
		return client_version;
	}
	public String getDevice_id() {
		return device_id;
	}
	public String getEsid() {
		return esid;
	}
	public Integer getId() {
		return id;
	}
	public String getImei() {
		return imei;
	}
	public String getImsi() {
		return imsi;
	}
	public String getInstall_id() {
		return install_id;
	}
	/**
	 * Returns the same Date object that is stored, so a change made through the caller also
	 * changes this record. setInstall_time keeps the caller's Date in the same way.
	 */
	public Date getInstall_time() {
		return install_time;
	}
	public String getMac_addr() {
		return mac_addr;
	}
	public String getMobile() {
		return mobile;
	}
	public String getOs_version() {
		return os_version;
	}
	public String getRelease_qd() {
		return release_qd;
	}
	public String getScreen() {
		return screen;
	}
	public String getSim_sn() {
		return sim_sn;
	}
	public String getUa_str() {
		return ua_str;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * Like the other setters, this stores the argument as given, with no check for null or format.
	 */
	public void setAndroid_id(String androidId) {
		android_id = androidId;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setClient_version(String clientVersion) {
		client_version = clientVersion;
	}
	public void setDevice_id(String deviceId) {
		device_id = deviceId;
	}
	public void setEsid(String esid) {
		this.esid = esid;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setInstall_id(String installId) {
		install_id = installId;
	}
	public void setInstall_time(Date installTime) {
		install_time = installTime;
	}
	public void setMac_addr(String macAddr) {
		mac_addr = macAddr;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setOs_version(String osVersion) {
		os_version = osVersion;
	}
	public void setRelease_qd(String releaseQd) {
		release_qd = releaseQd;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	public void setSim_sn(String simSn) {
		sim_sn = simSn;
	}
	public void setUa_str(String uaStr) {
		ua_str = uaStr;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
