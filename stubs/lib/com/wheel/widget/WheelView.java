/*
 * Stand-in for the wheel widget library's WheelView (see README): shows its current item; a tap on its
 * upper half turns to the previous item, on its lower half to the next.
 */
package com.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wheel.widget.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the current item and ignores the animated flag of setCurrentItem, whereas the wheel
 * library draws several visible items and can scroll to the new one.
 */
public class WheelView extends FrameLayout {

	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(NumericWheelAdapter viewAdapter) {
		adapter = viewAdapter;
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		showCurrent();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showCurrent();
		if (old != index) {
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private void showCurrent() {
		removeAllViews();
		addView(adapter.getItem(currentItem, null, this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
		}
		return true;
	}
}
