package com.velnonor.world.callback;

public interface LoadListener {
	public void onStart();
	public void onFinish();
}
