/*
 * Stand-in for the wheel widget library's numeric adapter (see README): one TextView per number from
 * minValue to maxValue.
 */
package com.wheel.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * getItem labels any index, even past maxValue, whereas the library's adapter gives null outside
 * its range.
 */
public class NumericWheelAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private int textSize = 24;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	protected void configureTextView(TextView view) {
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		view.setText(String.valueOf(minValue + index));
		configureTextView(view);
		return view;
	}
}
