/*
 * Pairs a date with a count of direct video calls for that day. Both are set in the constructor,
 * and nothing here resets the count when the date changes.
 */
package com.velnonor.world.entitys;

import java.util.Date;

/**
 *<p>
 *实体类:当天直接视频的数量
 *</p>
 */
public class DirectVdoLimitInfo {
	//日期
	private Date today;
	//当天直接视频数量
	private int directVdoCount;
	
	public DirectVdoLimitInfo(Date today,int directVdoCount){
		this.today=today;
		this.directVdoCount=directVdoCount;
	}
	public int getDirectVdoCount() {
		return directVdoCount;
	}
	public Date getToday() {
		return today;
	}
	public void setDirectVdoCount(int directVdoCount) {
		this.directVdoCount = directVdoCount;
	}
	public void setToday(Date today) {
		this.today = today;
	}
}
