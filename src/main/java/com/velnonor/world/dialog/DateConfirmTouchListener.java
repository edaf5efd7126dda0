/*
 * Confirms a DatePickerDialog choice. On release, it copies the year, month and day held in the
 * dialog into the caller's date view and, when one was given, into the age view, then slides the
 * dialog away.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

import java.util.GregorianCalendar;

final class DateConfirmTouchListener implements View.OnTouchListener {
    final DatePickerDialog dialog;
    private final TextView dateButton;

    DateConfirmTouchListener(final DatePickerDialog d, final TextView dateButton) {
        dialog = d;
        this.dateButton = dateButton;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            dateButton.setBackgroundResource(R.drawable.button_press);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            dateButton.setBackgroundResource(R.drawable.button_bg);

            // Month and day are not zero-padded, so 5 March 1990 is written as 1990-3-5.
            String dateStr = dialog.year + "-" + dialog.month + "-" + dialog.day;

            if(dialog.dateView != null) {
                dialog.dateView.setText(dateStr);
            }

            if(dialog.ageView != null) {
                // GregorianCalendar months start at 0, so a stored month of 3 becomes 2 for March.
                // The age text is the value AppUtil.getYearsSince returns, followed by the years
                // suffix.
                dialog.ageView.setText(AppUtil.getYearsSince(new GregorianCalendar(dialog.year, dialog.month - 1, dialog.day).getTime()) + "岁");
            }

            dialog.dismissWithAnimation();
        }

        return true;
    }
}
