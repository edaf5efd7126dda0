/*
 * Plain holder filled by SessionId.explain and read by SessionId.create when it reuses a reference
 * id. Fields left unset keep Java defaults (false, 0, null), and create relies on the zero values
 * to detect missing serial, dates or user id.
 */
package com.fennelin.session;

public class SessionIdInfo {

	/**
	 * Stays false unless explain reaches a success path.
	 */
	private boolean isValid;

	/**
	 * For encoded ids, the decoded and unswitched text including the checksum digit; for the
	 * legacy formats, the input unchanged.
	 */
	private String plainId;
	/**
	 * Set only when the cid flag bit is present; otherwise null.
	 */
	private String cid;
	private long verifyCode;
	private long version;
	private long serialNo;
	private long createDate;
	private long firstDate;
	/**
	 * Raw type digit holding the bookmark, cid, user-id and invalid flags plus the version bits.
	 */
	private long status;
	private long userId;

	public String getCid() {
		return cid;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getFirstDate() {
		return firstDate;
	}

	public String getPlainId() {
		return plainId;
	}

	public long getSerialNo() {
		return serialNo;
	}

	public long getStatus() {
		return status;
	}

	public long getUserId() {
		return userId;
	}

	public long getVerifyCode() {
		return verifyCode;
	}

	public long getVersion() {
		return version;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setFirstDate(long firstDate) {
		this.firstDate = firstDate;
	}

	public void setPlainId(String plainId) {
		this.plainId = plainId;
	}

	public void setSerialNo(long serialNo) {
		this.serialNo = serialNo;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void setVerifyCode(long verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setVersion(long version) {
		this.version = version;
	}

}
