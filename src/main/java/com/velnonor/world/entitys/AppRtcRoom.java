/*
 * Carries the parameters of an init message for a video chat room. Field initializers give each
 * new object fixed defaults, including codec names, bitrates, and peer-connection, offer and media
 * constraints stored as JSON text. They also set random values for channel, token, room_key and
 * me, taken from AppUtil. The constructor then sets the token, initiator role, match state and
 * partner data. The remaining fields are read and replaced through plain getters and setters, with
 * no parsing or validation.
 */
package com.velnonor.world.entitys;

import com.velnonor.world.util.AppUtil;

/**
 *<p>
 *视频聊天所需参数(app_rtc_room)
 *</p>
 */
public class AppRtcRoom {//type=init包含的参数
	//渠道key
	private String channel = AppUtil.randomAlphanumeric(7);
	//Meta_viewport
	private String meta_viewport = "";
	//Pc_constraints
	private String pc_constraints = "{\"optional\": [{\"googImprovedWifiBwe\": true}]}";
	//Opusfec
	private String opusfec = "false";
	//Include_vr_js
	private String include_vr_js = "";
	//Vsbr
	private String vsbr = "128";
	//Audio_receive_codec
	private String audio_receive_codec = "opus/48000";
	//Arbr
	private String arbr = "";
	//Vrbr
	private String vrbr = "";
	//Vsibr
	private String vsibr = "";
	//token
	private String token = AppUtil.randomAlphanumeric(7);
	//Initiator
	private int initiator = 0;
	//Ssr
	private String ssr = "";
	//Room_key
	private String room_key = AppUtil.randomDigits(7);
	//Pc_config
	private String pc_config = "{\"iceServers\": [{\"urls\": \"stun:stun.services.mozilla.com\"}]}";
	//Stereo
	private String stereo = "false";
	//Audio_send_codec
	private String audio_send_codec = "opus/48000";
	//Turn_url
	private String turn_url = "turn:numb.viagenie.ca:3478####turn.user@mail.example####YOUR_TURN_PASSWORD";
	//Me
	private String me = AppUtil.randomDigits(7);
	//Room_link
	private String room_link = "";
	//Error_messages
	private String error_messages = "[]";
	//Offer_constraints
	private String offer_constraints = "{\"optional\": [], \"mandatory\": {}}";
	//Asbr
	private String asbr = "64";
	//Media_constraints
	private String media_constraints = "{\"audio\": true, \"video\": true}";
	
	/**
	 * This field has no initializer, so it is null until the constructor or setMatch_state assigns
	 * it.
	 */
	private String match_state;
	/**
	 * The partner nickname and city are kept as raw byte arrays, and this class does no character
	 * decoding on them.
	 */
	private byte[] huoban_nick_name;
	private byte[] huoban_city;
	//对方的esid
	private String duifangEsid;
	//模拟对方内容
	//个数
	private String baseMcCount;
	//地址
	private String fakeVdoUrl;
	//时长
	private int fakeVdoLength;
	//制跳
	private String zhi_tiao;
	/**
	 * retmsg_type=init包含的参数：构造方法
	 */
	public AppRtcRoom(String token,int initiator,String matchState,byte[] huobanNickName,byte[] huobanCity,String duifangEsid){
		// Field initializers run before this body, so the random token made by
		// AppUtil.randomAlphanumeric(7) is always overwritten here. channel, room_key and me keep
		// their random values.
		this.token=token;
		this.initiator=initiator;
		this.match_state=matchState;
		// The arrays are stored by reference, not copied, so later writes into the caller's arrays
		// show up in this object. The matching setters behave the same way.
		this.huoban_nick_name=huobanNickName;
		this.huoban_city=huobanCity;
		this.duifangEsid=duifangEsid;
		
		
	}
	public String getArbr() {
		return arbr;
	}
	public String getAsbr() {
		return asbr;
	}
	public String getAudio_receive_codec() {
		return audio_receive_codec;
	}
	public String getAudio_send_codec() {
		return audio_send_codec;
	}
	public String getBaseMcCount() {
		return baseMcCount;
	}
	public String getChannel() {
		return channel;
	}
	public String getDuifangEsid() {
		return duifangEsid;
	}
	public String getError_messages() {
		return error_messages;
	}
	/**
	 * This int field has no initializer, so it reads 0 until setFakeVdoLength is called.
	 * baseMcCount, fakeVdoUrl and zhi_tiao are likewise null until they are set.
	 */
	public int getFakeVdoLength() {
		return fakeVdoLength;
	}
	public String getFakeVdoUrl() {
		return fakeVdoUrl;
	}
	public byte[] getHuoban_city() {
		return huoban_city;
	}
	public byte[] getHuoban_nick_name() {
		return huoban_nick_name;
	}
	public String getInclude_vr_js() {
		return include_vr_js;
	}
	/**
	 * initiator starts at 0 and is then set from the constructor argument. This class puts no
	 * limit on its values.
	 */
	public int getInitiator() {
		return initiator;
	}
	public String getMatch_state() {
		return match_state;
	}
	public String getMe() {
		return me;
	}
	/**
	 * This getter and the other constraint and config getters return plain JSON text. Nothing here
	 * checks that a value set later is valid JSON.
	 */
	public String getMedia_constraints() {
		return media_constraints;
	}
	public String getMeta_viewport() {
		return meta_viewport;
	}
	public String getOffer_constraints() {
		return offer_constraints;
	}
	public String getOpusfec() {
		return opusfec;
	}
	public String getPc_config() {
		return pc_config;
	}
	public String getPc_constraints() {
		return pc_constraints;
	}
	/**
	 * This value is generated once per object by AppUtil.randomDigits(7) when the fields are
	 * initialized, unless it is replaced through setRoom_key.
	 */
	public String getRoom_key() {
		return room_key;
	}
	public String getRoom_link() {
		return room_link;
	}
	public String getSsr() {
		return ssr;
	}
	public String getStereo() {
		return stereo;
	}
	public String getToken() {
		return token;
	}
	/**
	 * The string holds three segments joined by the "####" marker, so a reader that needs each
	 * part has to split on that marker.
	 */
	public String getTurn_url() {
		return turn_url;
	}
	public String getVrbr() {
		return vrbr;
	}
	/**
	 * Bitrates such as vsbr and asbr are kept as strings, for example "128" and "64", so callers
	 * must convert them if they need numbers.
	 */
	public String getVsbr() {
		return vsbr;
	}
	public String getVsibr() {
		return vsibr;
	}
	public String getZhi_tiao() {
		return zhi_tiao;
	}
	public void setArbr(String arbr) {
		this.arbr = arbr;
	}
	public void setAsbr(String asbr) {
		this.asbr = asbr;
	}
	public void setAudio_receive_codec(String audioReceiveCodec) {
		audio_receive_codec = audioReceiveCodec;
	}
	public void setAudio_send_codec(String audioSendCodec) {
		audio_send_codec = audioSendCodec;
	}
	public void setBaseMcCount(String baseMcCount) {
		this.baseMcCount = baseMcCount;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setDuifangEsid(String duifangEsid) {
		this.duifangEsid = duifangEsid;
	}
	public void setError_messages(String errorMessages) {
		error_messages = errorMessages;
	}
	public void setFakeVdoLength(int fakeVdoLength) {
		this.fakeVdoLength = fakeVdoLength;
	}
	public void setFakeVdoUrl(String fakeVdoUrl) {
		this.fakeVdoUrl = fakeVdoUrl;
	}
	public void setHuoban_city(byte[] huobanCity) {
		huoban_city = huobanCity;
	}
	public void setHuoban_nick_name(byte[] huobanNickName) {
		huoban_nick_name = huobanNickName;
	}
	public void setInclude_vr_js(String includeVrJs) {
		include_vr_js = includeVrJs;
	}
	public void setInitiator(int initiator) {
		this.initiator = initiator;
	}
	public void setMatch_state(String matchState) {
		match_state = matchState;
	}
	public void setMe(String me) {
		this.me = me;
	}
	public void setMedia_constraints(String mediaConstraints) {
		media_constraints = mediaConstraints;
	}
	public void setMeta_viewport(String metaViewport) {
		meta_viewport = metaViewport;
	}
	public void setOffer_constraints(String offerConstraints) {
		offer_constraints = offerConstraints;
	}
	public void setOpusfec(String opusfec) {
		this.opusfec = opusfec;
	}
	public void setPc_config(String pcConfig) {
		pc_config = pcConfig;
	}
	public void setPc_constraints(String pcConstraints) {
		pc_constraints = pcConstraints;
	}
	public void setRoom_key(String roomKey) {
		room_key = roomKey;
	}
	public void setRoom_link(String roomLink) {
		room_link = roomLink;
	}
	public void setSsr(String ssr) {
		this.ssr = ssr;
	}
	public void setStereo(String stereo) {
		this.stereo = stereo;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTurn_url(String turnUrl) {
		turn_url = turnUrl;
	}
	public void setVrbr(String vrbr) {
		this.vrbr = vrbr;
	}
	public void setVsbr(String vsbr) {
		this.vsbr = vsbr;
	}
	public void setVsibr(String vsibr) {
		this.vsibr = vsibr;
	}
	public void setZhi_tiao(String zhiTiao) {
		zhi_tiao = zhiTiao;
	}
}
