/*
 * A full-screen dialog with year, month and day wheels that slides up from the bottom. Both public
 * constructors build the view through the private one, then call initWheels to select today or a
 * given default date. Each wheel change goes through DatePickerChangedListener to
 * updateDateFromWheels, which fits the day wheel to the chosen month and stores the selection in
 * the fields, and then to updateDateLabel. DateConfirmTouchListener reads those fields when the
 * choice is confirmed.
 */
package com.velnonor.world.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期选择框
 */
@SuppressLint("NewApi")
public final class DatePickerDialog extends Dialog {
    Context context = null;
    private View rootView = null;
    TextView dateView = null;
    TextView ageView = null;
    /**
     * First year on the year wheel; a year wheel index is the year minus this value.
     */
    private int startYear = 1970;
    int wheelTextSize = 20;
    /**
     * The selection as plain numbers, with month 1-based (1 for January); DateConfirmTouchListener
     * reads these.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private TextView dateText;
    private String weekdayText = "";
    OnWheelChangedListener changeListener = new DatePickerChangedListener(this);

    private DatePickerDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_date_picker, null);
        rootView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        rootView.findViewById(R.id.date_root_layout);

        final TextView dateButton = (TextView) rootView.findViewById(R.id.dateConfirm);
        dateButton.setOnTouchListener(new DateConfirmTouchListener(this, dateButton));

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * 带 [日期显示TextView] 参数的构造函数
     * 
     * @param context activity的context
     * @param dateEditText 日期显示TextView
     */
    public DatePickerDialog(Context context, final TextView dateEditText) {
        this(context);

        this.dateView = dateEditText;

        initWheels(null);
    }

    /**
     * 带 [日期显示TextView], [年龄显示TextView], 默认日期 参数的构造函数
     * 
     * @param context activity的context
     * @param dateEditText 日期显示TextView
     * @param ageEditText 年龄显示TextView
     * @param defaultDate 默认日期
     */
    public DatePickerDialog(Context context, final TextView dateEditText, final TextView ageEditText, Integer[] defaultDate) {
        this(context);

        this.dateView = dateEditText;
        this.ageView = ageEditText;

        initWheels(defaultDate);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value keeps the
     * previous text.
     */
    private void setWeekdayText(final int dayOfWeek) {
        switch (dayOfWeek) {
        case 1:
            weekdayText = "天";
            break;
        case 2:
            weekdayText = "一";
            break;
        case 3:
            weekdayText = "二";
            break;
        case 4:
            weekdayText = "三";
            break;
        case 5:
            weekdayText = "四";
            break;
        case 6:
            weekdayText = "五";
            break;
        case 7:
            weekdayText = "六";
            break;
        }
    }

    private void initWheels(Integer[] defaultDate) {
        // Must be found before updateDateLabel below writes to it.
        dateText = (TextView) findViewById(R.id.dateText);

        // 当前日期
        Calendar currentDate = Calendar.getInstance();
        year = currentDate.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so it is shifted to the 1-based form the fields use.
        month = currentDate.get(Calendar.MONTH) + 1;
        day = currentDate.get(Calendar.DAY_OF_MONTH);
        setWeekdayText(currentDate.get(Calendar.DAY_OF_WEEK));

        monthWheel = (WheelView) findViewById(R.id.month);
        yearWheel = (WheelView) findViewById(R.id.year);
        dayWheel = (WheelView) findViewById(R.id.day);

        updateDateLabel();

        int curYear = currentDate.get(Calendar.YEAR);
        // A default date holds year, month and day as ordinary numbers, so year 1990 gives index
        // 1990 - 1970 = 20. Without a default, the current year's index is used.
        int curYearIndex = defaultDate != null && defaultDate.length > 0 ? defaultDate[0] - startYear : curYear - startYear;
        yearWheel.setViewAdapter(new DateWheelAdapter(this, context, startYear, curYear, curYear - startYear, "year")); // 年
        yearWheel.setCurrentItem(curYearIndex);
        // Listeners are added only after the current item is set, so this initial selection does
        // not reach DatePickerChangedListener.
        yearWheel.addChangingListener(changeListener);
        yearWheel.setCyclic(true); // 可循环滚动

        int curMonth = currentDate.get(Calendar.MONTH);
        // A default month of 3 gives index 2, which matches the 0-based Calendar.MONTH used for
        // the current month.
        int curMonthIndex = defaultDate != null && defaultDate.length >= 2 ? defaultDate[1] - 1 : curMonth;
        monthWheel.setViewAdapter(new DateWheelAdapter(this, context, 1, 12, curMonth, "month")); // 月
        monthWheel.setCurrentItem(curMonthIndex);
        monthWheel.addChangingListener(changeListener);
        monthWheel.setCyclic(true);

        int curDay = currentDate.get(Calendar.DAY_OF_MONTH) - 1;
        int curDayIndex = defaultDate != null && defaultDate.length >= 3 ? defaultDate[2] - 1 : curDay;
        // Sizes the day wheel to the selected year and month before the day is set, so a default
        // day such as 29 in a leap-year February has a place.
        updateDateFromWheels(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(curDayIndex);
        // Stores the chosen day in the fields, limited to the length of the month.
        updateDateFromWheels(yearWheel, monthWheel, dayWheel);
        dayWheel.addChangingListener(changeListener);
        dayWheel.setCyclic(true);
    }

    /**
     * Age as AppUtil.getYearsSince counts it: the current year minus the selected year, one less
     * before this year's birthday.
     */
    final void updateDateLabel() {
        String age = AppUtil.getYearsSince(new GregorianCalendar(year, month - 1, day).getTime());
        dateText.setText(year + "-" + month + "-" + day + "    " + age + "岁");
    }

    public final void showWithAnimation() {
        show();
        Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        rootView.startAnimation(slideInAnimation);
    }

    /**
     * Reads all three wheels into the fields and rebuilds the day wheel's range for the chosen
     * month. Example: the day wheel is at 31 (index 30) and the month moves to April, so maxDay is
     * 30, curDay = min(30, 31) = 30, and the wheel moves to index 29.
     */
    final void updateDateFromWheels(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so today's 29th-31st cannot roll a shorter month into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year index is added back to startYear, and the month index is used directly as the
        // 0-based Calendar.MONTH.
        calendar.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A new adapter with days 1 to maxDay replaces the old one; its current-value argument is
        // 0 because the calendar is still on day 1.
        dayWheel.setViewAdapter(new DateWheelAdapter(this, context, 1, maxDay, calendar.get(Calendar.DAY_OF_MONTH) - 1, "day"));

        int curDay = Math.min(maxDay, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(curDay - 1, true);

        this.year = startYear + yearWheel.getCurrentItem();
        this.month = monthWheel.getCurrentItem() + 1;
        this.day = curDay;

        // The calendar is moved to the chosen day only to read its weekday.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        setWeekdayText(calendar.get(Calendar.DAY_OF_WEEK));
    }

    public final void dismissWithAnimation() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_top);
        rootView.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new DatePickerAnimationListener(this));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only back is handled here; other keys go to the default Dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
    }
}
