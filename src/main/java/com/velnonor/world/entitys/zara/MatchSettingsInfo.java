/*
 * Read-only settings for matching: the list of match groups plus flags for group selection, a
 * global paid mode and balance. Fields are never assigned here, so the booleans default to false
 * and the array to null.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;

public class MatchSettingsInfo {
	private MatchGroupInfo[] matchGroupInfos;
	
	private boolean groupSelectionEnabled;
	
	private boolean globalPaid;
	
	private boolean balanceEnabled;

	public MatchGroupInfo[] getMatchGroupInfos() {
		return matchGroupInfos;
	}

	public boolean isBalanceEnabled() {
		return balanceEnabled;
	}

	public boolean isGlobalPaid() {
		return globalPaid;
	}

	public boolean isGroupSelectionEnabled() {
		return groupSelectionEnabled;
	}

	@Override
	public String toString() {
		// Arrays.toString renders each MatchGroupInfo through its own toString.
		return "MatchSettingsInfo [groupSelectionEnabled=" + groupSelectionEnabled + ", globalPaid=" + globalPaid
				+ ", balanceEnabled=" + balanceEnabled + ", matchGroupInfos=" + Arrays.toString(matchGroupInfos) + "]";
	}
	
	
}
