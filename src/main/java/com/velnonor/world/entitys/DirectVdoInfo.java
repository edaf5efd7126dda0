/*
 * Bundles what a direct video call needs: the other user's esid, the wait time before exiting, the
 * user's own avatar bytes, the account level and the other user's nickname. All of these are set
 * together by the constructor and can be changed through setters.
 */
package com.velnonor.world.entitys;

/**
 *<p>
 *实体类:直接视频所需信息
 *</p>
 */
public class DirectVdoInfo {
	//对方esid
	private String duifangEsid;
	//等待接收视频邀请时间
	private Long waitSecondExit;
	//本人头像二进制数组
	private byte[] headByteArr;
	//本人账号等级
	private Integer state;
	//对方昵称
	private String nickName;
	
	/**
	 * The avatar array is kept by reference. The boxed Long and Integer may be passed as null,
	 * since nothing here checks them.
	 */
	public DirectVdoInfo(String duifangEsid,Long waitSecondExit,byte[] headByteArr,Integer state,String nickName){
		this.duifangEsid=duifangEsid;
		this.waitSecondExit=waitSecondExit;
		this.headByteArr=headByteArr;
		this.state=state;
		this.nickName=nickName;
	}
	public String getDuifangEsid() {
		return duifangEsid;
	}
	public byte[] getHeadByteArr() {
		return headByteArr;
	}
	public String getNickName() {
		return nickName;
	}
	public Integer getState() {
		return state;
	}
	public Long getWaitSecondExit() {
		return waitSecondExit;
	}
	public void setDuifangEsid(String duifangEsid) {
		this.duifangEsid = duifangEsid;
	}
	public void setHeadByteArr(byte[] headByteArr) {
		this.headByteArr = headByteArr;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setWaitSecondExit(Long waitSecondExit) {
		this.waitSecondExit = waitSecondExit;
	}
}
