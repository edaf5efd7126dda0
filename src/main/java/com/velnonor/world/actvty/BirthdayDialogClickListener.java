/*
 * Opens a new DatePickerDialog with animation on every click. The dialog is built from the
 * SignUpActvty and the TextView given at construction, and nothing here reads a date back.
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.TextView;

import com.velnonor.world.dialog.DatePickerDialog;

/**
 * 设置生日
 */
final class BirthdayDialogClickListener implements View.OnClickListener {
	final SignUpActvty actvty;
	private final TextView textView;

	BirthdayDialogClickListener(SignUpActvty actvty, TextView textView) {
		this.actvty = actvty;
		this.textView = textView;
	}

	@Override
	public final void onClick(View v) {
		new DatePickerDialog(actvty, textView).showWithAnimation();
	}
}
