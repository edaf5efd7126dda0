/*
 * Passes a click straight to MyHomeActvty.handleBack and keeps no state of its own.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class MyHomeBackActionClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	MyHomeBackActionClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		actvty.handleBack();
	}
}
