/*
 * Bean for one message record: its id, two user ids, a URL, content text, type, status, and
 * creation and update times. All are set and read through unchecked getters and setters.
 */
package com.velnonor.world.entitys;

import java.util.Date;

public class UserMsg {

	private Integer id; 
	/**
	 * my_uid and fr_uid are separate fields; nothing here ties either one to a sender or receiver
	 * role.
	 */
	private Integer my_uid; 
	private Integer fr_uid; 
	private String msg_url; 
	private String msg_cnt; 
	/**
	 * Boxed Integers, so msg_type and status read null until set; unboxing them then throws
	 * NullPointerException.
	 */
	private Integer msg_type;
	private Integer status;
	private Date create_time;
	private Date update_time;
	
	public Date getCreate_time() {
		return create_time;
	}
	public Integer getFr_uid() {
		return fr_uid;
	}
	public Integer getId() {
		return id;
	}
	public String getMsg_cnt() {
		return msg_cnt;
	}
	public Integer getMsg_type() {
		return msg_type;
	}
	public String getMsg_url() {
		return msg_url;
	}
	public Integer getMy_uid() {
		return my_uid;
	}
	public Integer getStatus() {
		return status;
	}
	public Date getUpdate_time() {
		return update_time;
	}
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public void setFr_uid(Integer fr_uid) {
		this.fr_uid = fr_uid;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setMsg_cnt(String msg_cnt) {
		this.msg_cnt = msg_cnt;
	}
	public void setMsg_type(Integer msg_type) {
		this.msg_type = msg_type;
	}
	public void setMsg_url(String msg_url) {
		this.msg_url = msg_url;
	}
	public void setMy_uid(Integer my_uid) {
		this.my_uid = my_uid;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	} 
	
	
}
