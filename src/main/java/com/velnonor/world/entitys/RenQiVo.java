/*
 * Holds two long counters, match_base and match_count, set together by the constructor and
 * changeable later; as primitives they never hold null.
 */
package com.velnonor.world.entitys;

public class RenQiVo {

	private long match_base;
	private long match_count;
	
	public RenQiVo(long match_base,long match_count){
		this.match_base=match_base;
		this.match_count=match_count;
	}
		
	public long getMatch_base() {
		return match_base;
	}
	public long getMatch_count() {
		return match_count;
	}
	public void setMatch_base(long match_base) {
		this.match_base = match_base;
	}
	public void setMatch_count(long match_count) {
		this.match_count = match_count;
	}
	
	
}
