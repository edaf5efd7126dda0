/*
 * Mutable holder for one friend's city, esid, head image path and nick name, tied to the
 * ChooseFriendList that created it; each of these fields stays null until its setter is called.
 */
package com.velnonor.world.actvty;

final class FriendInfo {
	private String city;
	private String esid;
	private String headPath;
	private String nickName;
	final ChooseFriendList owner;

	public FriendInfo(ChooseFriendList list) {
		owner = list;
	}

	public final String getCity() {
		return city;
	}

	public final String getEsid() {
		return esid;
	}

	public final String getHeadPath() {
		return headPath;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setEsid(String esid) {
		this.esid = esid;
	}

	public final void setHeadPath(String path) {
		this.headPath = path;
	}

	public final void setNickName(String nick) {
		this.nickName = nick;
	}
}
