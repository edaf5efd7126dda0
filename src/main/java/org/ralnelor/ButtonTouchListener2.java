/*
 * Touch handler for an image button: a press swaps in the pressed background, and a release
 * restores the normal background and then asks the activity to confirm exit through confirmExit.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class ButtonTouchListener2 implements View.OnTouchListener {
    final VdoZaRaActvty activity;
    private final ImageView imageView;

    ButtonTouchListener2(VdoZaRaActvty activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    @Override
    public final boolean onTouch(View unused, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.imageView.setBackgroundResource(R.drawable.end_over_bg);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.imageView.setBackgroundResource(R.drawable.end_bg);
            this.activity.confirmExit();
        }

        // Returning true consumes every touch event, so the view gets no click callbacks of its
        // own.
        return true;
    }
}
