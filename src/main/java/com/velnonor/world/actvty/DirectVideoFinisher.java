/*
 * Runnable whose run finishes the DirectVideo activity it was built with.
 */
package com.velnonor.world.actvty;

final class DirectVideoFinisher implements Runnable {
	final DirectVideo owner;

	DirectVideoFinisher(DirectVideo video) {
		owner = video;
	}

	@Override
	public final void run() {
		owner.finish();
	}
}
