/*
 * Runnable whose run finishes the HuoBanHomeActvty it was built with.
 */
package com.velnonor.world.actvty;

final class HuoBanHomeFinisher implements Runnable {
	final HuoBanHomeActvty owner;

	HuoBanHomeFinisher(HuoBanHomeActvty actvty) {
		owner = actvty;
	}

	@Override
	public final void run() {
		owner.finish();
	}
}
