/*
 * JSON-RPC style reply envelope for a match. It holds an id, a protocol version string and a
 * nested RepParam result carrying the match id, signaling info and updated inventory items.
 * Callers build one with the no-arg constructor and then attach the result with setResult.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;

import com.velnonor.world.util.AppUtil;

public class MatchResponse {
	/**
	 * Each new instance draws its id from AppUtil.randomDigits(19) at construction; setId
	 * overwrites it.
	 */
	private String id = AppUtil.randomDigits(19);
	/**
	 * Defaults to the JSON-RPC "2.0" version tag; setJsonrpc can replace it.
	 */
	private String jsonrpc  ="2.0";
	private RepParam result ;
	
	public MatchResponse(){
		
	}

	public String getId() {
		return id;
	}

	public String getJsonrpc() {
		return jsonrpc;
	}

	public RepParam getResult() {
		return result;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
	}

	public void setResult(RepParam result) {
		this.result = result;
	}

	/**
	 * Result payload. It has only getters, so its fields stay null unless filled from outside this
	 * class.
	 */
	public static class RepParam {
		
		private String matchId;
		
		private SignalingInfo signalingInfo;
		
		private InventoryItem[] updatedItems;

		public String getMatchId() {
			return matchId;
		}

		public SignalingInfo getSignalingInfo() {
			return signalingInfo;
		}

		public InventoryItem[] getUpdatedItems() {
			return updatedItems;
		}

		@Override
		public String toString() {
			// Arrays.toString prints each item through its own toString, or "null" when the array
			// is null.
			return "MatchResponse [matchId=" + matchId + ", signalingInfo=" + signalingInfo + ", updatedItems="
					+ Arrays.toString(updatedItems) + "]";
		}
	}
}
