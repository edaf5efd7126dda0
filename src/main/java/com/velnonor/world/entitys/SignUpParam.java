/*
 * Parameter bag of user details: nickname, email, mobile, old and new passwords, head image bytes,
 * birthday, sex and reg_qd. Either constructor may be used, and every field also has a setter.
 */
package com.velnonor.world.entitys;

public class SignUpParam {

	private String nickName;
	private String emailAddr;
	private String mobile;
	private String oldPwd;
	private String loginPwd;
	/**
	 * Stored as the same array reference, not a copy, so later changes to the caller's array show
	 * through here.
	 */
	private byte[] headFileArr;
	private String birthday;
	/**
	 * Boxed Integer; unboxing it while unset throws NullPointerException.
	 */
	private Integer userSex;
	private String reg_qd;
	
	
	/**
	 * Leaves every field null, for filling through setters.
	 */
	public SignUpParam(){
		
	}
	
	

	/**
	 * Sets every field except reg_qd, which stays null until setReg_qd is called.
	 */
	public SignUpParam(String nickName, String emailAddr, String mobile,
			String oldPwd, String loginPwd, byte[] headFileArr,
			String birthday, Integer userSex) {
		this.nickName = nickName;
		this.emailAddr = emailAddr;
		this.mobile = mobile;
		this.oldPwd = oldPwd;
		this.loginPwd = loginPwd;
		this.headFileArr = headFileArr;
		this.birthday = birthday;
		this.userSex = userSex;
	}



	public String getBirthday() {
		return birthday;
	}
	public String getEmailAddr() {
		return emailAddr;
	}
	public byte[] getHeadFileArr() {
		return headFileArr;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public String getOldPwd() {
		return oldPwd;
	}
	public String getReg_qd() {
		return reg_qd;
	}
	public Integer getUserSex() {
		return userSex;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}
	public void setHeadFileArr(byte[] headFileArr) {
		this.headFileArr = headFileArr;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}
	public void setReg_qd(String reg_qd) {
		this.reg_qd = reg_qd;
	}
	public void setUserSex(Integer userSex) {
		this.userSex = userSex;
	}
	
	
}
