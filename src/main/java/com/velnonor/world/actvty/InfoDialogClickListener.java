/*
 * On click, builds a new ChangePasswordDialog for the profile screen and shows it with animation;
 * a fresh dialog is made on every click.
 */
package com.velnonor.world.actvty;

import android.view.View;

import com.velnonor.world.dialog.ChangePasswordDialog;

/**
 * 修改密码的小框弹出
 */
final class InfoDialogClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	InfoDialogClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		ChangePasswordDialog infoDialog = new ChangePasswordDialog(actvty);
		infoDialog.showWithAnimation();
	}
}
