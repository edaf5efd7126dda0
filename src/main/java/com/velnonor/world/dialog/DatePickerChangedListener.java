/*
 * Shared by all three date wheels. Whenever any wheel's value changes, it recomputes the dialog's
 * year, month and day from the wheels, rebuilds the day range, and refreshes the date and age
 * label.
 */
package com.velnonor.world.dialog;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class DatePickerChangedListener implements OnWheelChangedListener {
    final DatePickerDialog dialog;

    DatePickerChangedListener(final DatePickerDialog d) {
        dialog = d;
    }
    @Override
    public final void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
        dialog.updateDateFromWheels(dialog.yearWheel, dialog.monthWheel, dialog.dayWheel);
        dialog.updateDateLabel();
    }
}
