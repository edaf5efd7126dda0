/*
 * Touch handler for the stop button: a press shows the pressed image, and a release restores the
 * normal image and calls activity.stopMatching. Every touch event, including moves and cancels, is
 * consumed, so the view itself never handles them.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class StopMatchTouchListener implements View.OnTouchListener {
    final VdoRealActvty activity;
    private final ImageView button;

    StopMatchTouchListener(VdoRealActvty activity, ImageView imageView) {
        this.activity = activity;
        this.button = imageView;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.setBackgroundResource(R.drawable.vdo_stop_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.button.setBackgroundResource(R.drawable.vdo_stop);
            this.activity.stopMatching();
        }
        return true;
    }
}
