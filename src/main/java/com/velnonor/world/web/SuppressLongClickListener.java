/*
 * Consumes every long press by returning true, so no further long-press handling runs.
 */
package com.velnonor.world.web;

import android.view.View;

final class SuppressLongClickListener implements View.OnLongClickListener {

	SuppressLongClickListener(final WebViewManager webViewManager) {
	}

	@Override
	public final boolean onLongClick(final View arg0) {
		return true;
	}
}
