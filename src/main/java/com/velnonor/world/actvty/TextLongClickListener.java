/*
 * Opens a ConfirmDeleteDialog for this row's text and the view that was long-pressed.
 */
package com.velnonor.world.actvty;

import android.view.View;

import com.velnonor.world.dialog.ConfirmDeleteDialog;

/**
 * 长按行可出现删除弹框
 */
final class TextLongClickListener implements View.OnLongClickListener {
	final MyHomeActvty actvty;
	private final String text;

	TextLongClickListener(MyHomeActvty actvty, String text) {
		this.actvty = actvty;
		this.text = text;
	}

	@Override
    public final boolean onLongClick(View v) {
		ConfirmDeleteDialog deleteDialog = new ConfirmDeleteDialog(actvty, text, v);
		deleteDialog.showWithAnimation();
		// Returning true consumes the long press, so no click is delivered after it.
		return true;
	}
}
