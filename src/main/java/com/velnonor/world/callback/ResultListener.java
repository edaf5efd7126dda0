/*
 * Callbacks for a key-value result, for completion and for a checked toggle.
 */
package com.velnonor.world.callback;

public interface ResultListener {
	public void onResult(String key, String val);	
	public void onDone();
	public void onToggle(boolean checked);
}
