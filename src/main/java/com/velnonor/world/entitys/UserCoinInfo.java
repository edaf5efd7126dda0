/*
 * Bean for one user's coin account: user and device ids, balance, status flags, level, and the
 * times of creation, last update and level change. Each field is read and written through plain
 * getters and setters with no checks.
 */
package com.velnonor.world.entitys;

import java.util.Date;

public class UserCoinInfo {

	private Integer user_id;
	private String device_id; 
	private Date create_time;
	private Date update_time;
	/**
	 * Boxed Integer, so it can be null; arithmetic on an unset balance throws NullPointerException
	 * on unboxing.
	 */
	private Integer balance;
	/**
	 * status and is_ok are both free strings; no set of allowed values is enforced here.
	 */
	private String status;
	private String is_ok;
	private Integer user_level;
	private Date up_level_time;
	
	public Integer getBalance() {
		return balance;
	}
	public Date getCreate_time() {
		return create_time;
	}
	public String getDevice_id() {
		return device_id;
	}
	public String getIs_ok() {
		return is_ok;
	}
	public String getStatus() {
		return status;
	}
	public Date getUp_level_time() {
		return up_level_time;
	}
	public Date getUpdate_time() {
		return update_time;
	}
	public Integer getUser_id() {
		return user_id;
	}
	public Integer getUser_level() {
		return user_level;
	}
	public void setBalance(Integer balance) {
		this.balance = balance;
	}
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public void setIs_ok(String is_ok) {
		this.is_ok = is_ok;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUp_level_time(Date up_level_time) {
		this.up_level_time = up_level_time;
	}
	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}
	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}
	public void setUser_level(Integer user_level) {
		this.user_level = user_level;
	}
	
	
}
