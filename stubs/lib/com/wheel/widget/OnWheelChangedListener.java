/*
 * Stand-in for the wheel widget library's change listener (see README).
 */
package com.wheel.widget;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
