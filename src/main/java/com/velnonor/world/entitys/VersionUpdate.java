/*
 * Serializable version-release record whose setters for the creation and release dates also fill
 * matching display strings.
 */
package com.velnonor.world.entitys;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionUpdate implements Serializable{
	/**
	 * Fixed serial ID; changing it breaks reading instances serialized earlier.
	 */
	private final static long serialVersionUID = 1000021L;
	
	private Integer id;
	private String version_name; 
	private Integer version_code; 
	/**
	 * Boxed Integer read as given; nothing here constrains its values.
	 */
	private Integer must_update; 
	private Date create_time; 
	private String create_time_str; 
	private Date release_time; 
	private String release_time_str; 
	private String version_desc; 
	private String down_url; 
	
	public Date getCreate_time() {
		return create_time;
	}
	public String getCreate_time_str() {
		return create_time_str;
	}
	public String getDown_url() {
		return down_url;
	}
	public Integer getId() {
		return id;
	}
	public Integer getMust_update() {
		return must_update;
	}
	public Date getRelease_time() {
		return release_time;
	}
	public String getRelease_time_str() {
		return release_time_str;
	}
	public Integer getVersion_code() {
		return version_code;
	}
	public String getVersion_desc() {
		return version_desc;
	}
	public String getVersion_name() {
		return version_name;
	}
	public void setCreate_time(Date create_time) {
		// A null date leaves any earlier create_time_str in place.
		if(create_time!=null){
			// Creation time keeps date and time as yyyy/MM/dd HH:mm:ss in the JVM default time
			// zone. A new formatter per call means no formatter state is shared across threads.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			this.create_time_str=simpleDateFormat.format(create_time);
		}
		this.create_time = create_time;
	}
	public void setCreate_time_str(String create_time_str) {
		// Setting the string directly does not touch create_time, so the two can disagree.
		this.create_time_str = create_time_str;
	}
	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setMust_update(Integer must_update) {
		this.must_update = must_update;
	}
	public void setRelease_time(Date release_time) {
		if(release_time!=null){
			// Release time keeps only the date, yyyy/MM/dd; a null date likewise leaves the
			// earlier string in place.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
			this.release_time_str=simpleDateFormat.format(release_time);
		}
		this.release_time = release_time;
	}
	public void setRelease_time_str(String release_time_str) {
		this.release_time_str = release_time_str;
	}
	public void setVersion_code(Integer version_code) {
		this.version_code = version_code;
	}
	public void setVersion_desc(String version_desc) {
		this.version_desc = version_desc;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	} 
	
	
}
