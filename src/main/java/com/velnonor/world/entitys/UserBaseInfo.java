/*
 * Serializable user profile whose setters for birthday and head icons also fill derived fields.
 * setBerthday keeps a slash-formatted string beside the Date. setHead_icon splits a
 * newline-separated icon string into headIconList and picks firstHeadIcon from it. getNick_name
 * substitutes a placeholder when the name is empty and writes it back into the field.
 */
package com.velnonor.world.entitys;

import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserBaseInfo implements Serializable{
	/**
	 * Fixed serial ID; changing it breaks reading previously serialized profiles.
	 */
	private final static long serialVersionUID = 1000020L;
	
	private Integer id; 
	private String account; 
	private String password; 
	private String nick_name; 
	private Integer sex_type; 
	private Date reg_time; 
	private Date last_login; 
	private String bind_email; 
	private String bind_mobile; 
	private Integer x_height; 
	private Integer x_bust; 
	private Integer x_waist; 
	private Integer x_ass; 
	private String jobs; 
	private String head_icon; 
	private Integer status;
	private Integer src_type;
	private Date berthday;
	private String berthdayStr;
	
	private String interests;
	private String outward;
	private String reg_qd;
	private String qian_ming;
	
	
	/**
	 * Derived by setHead_icon: the first parsed icon, or a default image path when none parse.
	 * setFirstHeadIcon can override it directly.
	 */
	private String firstHeadIcon;


	/**
	 * Filled by setHead_icon; setting it directly through setHeadIconList does not refresh
	 * firstHeadIcon.
	 */
	private List<String> headIconList;
	
	public String getAccount() {
		return account;
	}
	public Date getBerthday() {
		return berthday;
	}
	public String getBerthdayStr() {
		return berthdayStr;
	}
	public String getBind_email() {
		return bind_email;
	}
	public String getBind_mobile() {
		return bind_mobile;
	}
	
	public String getFirstHeadIcon() {
		return firstHeadIcon;
	}
	public List<String> getHeadIconList() {
		return headIconList;
	}
	public String getHead_icon() {
		return head_icon;
	}
	public Integer getId() {
		return id;
	}
	public String getInterests() {
		return interests;
	}
	public String getJobs() {
		return jobs;
	}
	public Date getLast_login() {
		return last_login;
	}
	public String getNick_name() {
		// The getter mutates state: once read with an empty name, the field holds the placeholder,
		// so later reads and serialization see it instead of the empty value.
		if(AppUtil.isEmpty(nick_name)){
			nick_name="匿名";
		}
		return nick_name;
	}
	public String getOutward() {
		return outward;
	}
	public String getPassword() {
		return password;
	}
	public String getQian_ming() {
		return qian_ming;
	}
	public String getReg_qd() {
		return reg_qd;
	}
	public Date getReg_time() {
		return reg_time;
	}
	public Integer getSex_type() {
		return sex_type;
	}
	public Integer getSrc_type() {
		return src_type;
	}
	public Integer getStatus() {
		return status;
	}
	public Integer getX_ass() {
		return x_ass;
	}
	public Integer getX_bust() {
		return x_bust;
	}
	public Integer getX_height() {
		return x_height;
	}
	public Integer getX_waist() {
		return x_waist;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setBerthday(Date berthday) {
		if(berthday!=null){
			// A null date leaves any earlier berthdayStr in place; the string uses the shared
			// PubConst.dateSlashFormat formatter.
			this.berthdayStr=PubConst.dateSlashFormat.format(berthday);
		}
		this.berthday = berthday;
	}
	public void setBerthdayStr(String berthdayStr) {
		this.berthdayStr = berthdayStr;
	}
	public void setBind_email(String bind_email) {
		this.bind_email = bind_email;
	}
	public void setBind_mobile(String bind_mobile) {
		this.bind_mobile = bind_mobile;
	}
	
	public void setFirstHeadIcon(String firstHeadIcon) {
		this.firstHeadIcon = firstHeadIcon;
	}
	public void setHeadIconList(List<String> headIconList) {
		this.headIconList = headIconList;
	}
	public void setHead_icon(String head_icon) {
		// An empty input skips parsing and keeps any list built by an earlier call, so
		// firstHeadIcon below may still come from that older list.
		if(!AppUtil.isEmpty(head_icon)){
			this.headIconList = new ArrayList<String>();
			// Trimming first drops leading and trailing blank lines; e.g. " a.png\r\nb.png \n"
			// becomes "a.png\r\nb.png", which splits into "a.png\r" and "b.png".
			String[] iconStrArray = head_icon.trim().split("\n");
			for (int i = 0; i < iconStrArray.length; i++) {
				if(!AppUtil.isEmpty(iconStrArray[i])){
					// Each entry is trimmed and stray carriage returns removed, so that example
					// yields [a.png, b.png]; entries that AppUtil.isEmpty rejects are skipped.
					headIconList.add(iconStrArray[i].trim().replaceAll("\r", ""));	
				}
			}
		}
		
		// With a non-empty list the first entry wins, here a.png; otherwise the fixed default path
		// is used.
		if(this.headIconList!=null&&this.headIconList.size()>0){
			this.firstHeadIcon = headIconList.get(0);
		}else{
			this.firstHeadIcon = "./_img/d_head_icon.png";
		}
		
		// The raw string is stored unchanged, keeping the newline-separated form alongside the
		// parsed list.
		this.head_icon = head_icon;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setInterests(String interests) {
		this.interests = interests;
	}
	public void setJobs(String jobs) {
		this.jobs = jobs;
	}
	public void setLast_login(Date last_login) {
		this.last_login = last_login;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setOutward(String outward) {
		this.outward = outward;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setQian_ming(String qian_ming) {
		this.qian_ming = qian_ming;
	}
	public void setReg_qd(String reg_qd) {
		this.reg_qd = reg_qd;
	}
	public void setReg_time(Date reg_time) {
		this.reg_time = reg_time;
	}
	public void setSex_type(Integer sex_type) {
		this.sex_type = sex_type;
	}
	public void setSrc_type(Integer src_type) {
		this.src_type = src_type;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setX_ass(Integer x_ass) {
		this.x_ass = x_ass;
	}
	public void setX_bust(Integer x_bust) {
		this.x_bust = x_bust;
	}
	public void setX_height(Integer x_height) {
		this.x_height = x_height;
	}
	public void setX_waist(Integer x_waist) {
		this.x_waist = x_waist;
	} 
	
	
	
}
