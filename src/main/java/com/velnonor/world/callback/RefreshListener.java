/*
 * Single callback that runs when a refresh is requested.
 */
package com.velnonor.world.callback;

public interface RefreshListener {
	public void onRefresh();
}
