/*
 * Passes a click straight to MyHomeActvty.handleAction and keeps no state of its own.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class MyHomeActionClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	MyHomeActionClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		actvty.handleAction();
	}
}
