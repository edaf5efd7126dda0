/*
 * Numeric wheel adapter used for the year, month and day wheels of a DatePickerDialog. Each item
 * is styled as grey, underlined sans-serif text at the dialog's wheelTextSize, with a fixed row
 * height.
 */
package com.velnonor.world.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wheel.widget.adapter.NumericWheelAdapter;

final class DateWheelAdapter extends NumericWheelAdapter {
    final DatePickerDialog dialog;
    
    private int currentValue;
    
    private int currentIndex;
    
    private String unitType;

    public DateWheelAdapter(DatePickerDialog d, final Context context, final int minValue, final int maxValue, final int currValue, String dateUnit) {
        super(context, minValue, maxValue);

        dialog = d;
        
        currentValue = currValue;
        unitType = dateUnit;
        // The dialog field must be assigned first, because the text size is read from it.
        setTextSize(dialog.wheelTextSize);
    }

    @Override
    protected final void configureTextView(final TextView view) {
        super.configureTextView(view);

        view.setTextColor(Color.argb(200, 150, 150, 150));
        view.setTypeface(Typeface.SANS_SERIF);
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 40 dp converted to pixels, for example 80 px at a density of 2.0.
        view.setHeight((int)(40 * dialog.context.getResources().getDisplayMetrics().density));

        // Month items are shown with the 月 suffix; year and day numbers are only padded with two
        // spaces on each side.
        if("month".equals(unitType)) {
            view.setText("  " + view.getText() + "月  ");
        } else {
            view.setText("  " + view.getText() + "  ");
        }
    }
    
    @Override
    public final View getItem(final int index, final View cachedView, final ViewGroup parent) {
        currentIndex = index;

        return super.getItem(index, cachedView, parent);
    }
}
