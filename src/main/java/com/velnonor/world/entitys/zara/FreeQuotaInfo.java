/*
 * Describes a free-use quota for one action: its limit, the current count, the interval in hours,
 * when it was created and when a new quota starts. It extends ExtraInfo and adds only getters.
 */
package com.velnonor.world.entitys.zara;

import java.util.Date;

public class FreeQuotaInfo extends ExtraInfo {
	private String actionId;
	private Date dateCreated;
	private Date dateNewQuota;
	/**
	 * All three counters are boxed Integers and may be null, so check each before comparing
	 * currentValue with limitValue.
	 */
	private Integer limitIntervalHours;
	private Integer limitValue;
	private Integer currentValue;

	public String getActionId() {
		return actionId;
	}

	public Integer getCurrentValue() {
		return currentValue;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public Date getDateNewQuota() {
		return dateNewQuota;
	}

	public Integer getLimitIntervalHours() {
		return limitIntervalHours;
	}

	public Integer getLimitValue() {
		return limitValue;
	}

	@Override
	public String toString() {
		return "FreeQuotaInfo [actionId=" + actionId + ", limitIntervalHours="
				+ limitIntervalHours + ", limitValue=" + limitValue
				+ ", currentValue=" + currentValue + ", dateNewQuota="
				+ dateNewQuota + ", dateCreated=" + dateCreated + "]";
	}

}
