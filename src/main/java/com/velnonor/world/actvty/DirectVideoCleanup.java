/*
 * Runnable that, when run, hands its DirectVideo activity to UiUtil.shareApp and keeps no state
 * besides that activity.
 */
package com.velnonor.world.actvty;

import com.velnonor.world.util.UiUtil;

final class DirectVideoCleanup implements Runnable {
	final DirectVideo owner;

	DirectVideoCleanup(DirectVideo video) {
		owner = video;
	}

	@Override
	public final void run() {
		UiUtil.shareApp(owner);
	}
}
