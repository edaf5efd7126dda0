/*
 * Passes a click straight to MyHomeActvty.handleAltAction and keeps no state of its own.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class MyHomeAltActionClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	MyHomeAltActionClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		actvty.handleAltAction();
	}
}
