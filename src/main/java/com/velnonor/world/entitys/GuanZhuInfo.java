/*
 * Wraps one followed partner's esid, which is set by the constructor and can be replaced through
 * the setter.
 */
package com.velnonor.world.entitys;

/**
 *<p>
 *实体类:关注的信息
 *</p>
 */
public class GuanZhuInfo {
	//伙伴id
	private String huobanEsid;

	public GuanZhuInfo(String huobanEsid){
		this.huobanEsid=huobanEsid;
	}
	public String getHuobanEsid() {
		return huobanEsid;
	}

	public void setHuobanEsid(String huobanEsid) {
		this.huobanEsid = huobanEsid;
	}
}
