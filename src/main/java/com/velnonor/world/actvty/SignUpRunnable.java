/*
 * Runs SignUpActvty.finishSignUp when posted or executed and holds no other state.
 */
package com.velnonor.world.actvty;

final class SignUpRunnable implements Runnable {
	final SignUpActvty actvty;

	SignUpRunnable(SignUpActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void run() {
		actvty.finishSignUp();
	}
}
