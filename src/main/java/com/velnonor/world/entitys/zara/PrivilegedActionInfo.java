/*
 * Read-only description of an action that costs gems, with its id, its price and whether bonus
 * gems are accepted.
 */
package com.velnonor.world.entitys.zara;

public class PrivilegedActionInfo {
	private String actionId;
	
	/**
	 * Boxed Integer, so the cost can be null rather than 0 when not set.
	 */
	private Integer gemCost;
	
	private boolean acceptsBonusGem;

	public String getActionId() {
		return actionId;
	}

	public Integer getGemCost() {
		return gemCost;
	}

	public boolean isAcceptsBonusGem() {
		return acceptsBonusGem;
	}

	@Override
	public String toString() {
		return "PrivilegedActionInfo [actionId=" + actionId + ", gemCost=" + gemCost + ", acceptsBonusGem="
				+ acceptsBonusGem + "]";
	}
	
	
}
