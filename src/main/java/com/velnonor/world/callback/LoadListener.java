/*
 * Callback pair marking when a load starts and when it finishes.
 */
package com.velnonor.world.callback;

public interface LoadListener {
	public void onLoadStart();
	public void onFinish();
}
