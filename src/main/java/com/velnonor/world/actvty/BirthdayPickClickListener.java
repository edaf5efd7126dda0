/*
 * Opens a DatePickerDialog on the profile screen, seeded with the user's stored birthday split
 * into year, month and day, so the picker starts on the current value rather than on today.
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.TextView;

import com.velnonor.world.dialog.DatePickerDialog;

import java.util.Calendar;

/**
 * 点击弹出日期选择框, 初始日期为当前生日
 */
final class BirthdayPickClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;
	private final TextView dateView;
	private final TextView dateLabelView;

	BirthdayPickClickListener(MyHomeActvty actvty, TextView dateView,
			TextView dateLabelView) {
		this.actvty = actvty;
		this.dateView = dateView;
		this.dateLabelView = dateLabelView;
	}

	@Override
	public final void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(actvty.userInfo.getBerthday());
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added; a birthday in March reads 2 here and
		// is passed on as 3.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The array order is year, month, day.
		new DatePickerDialog(actvty, dateView, dateLabelView, new Integer[] {
				Integer.valueOf(year), Integer.valueOf(month),
				Integer.valueOf(day) }).showWithAnimation();
	}
}
