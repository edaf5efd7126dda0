/*
 * Swaps an ImageView between pressed and normal stop drawables and, on release, calls
 * disconnectAndExit on the MatchWaitDialog it was given.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class ImageTouchListener2 implements View.OnTouchListener {

    private final ImageView imageView;
    final MatchWaitDialog controller;

    ImageTouchListener2(MatchWaitDialog controller, ImageView imageView) {
        this.imageView = imageView;
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            imageView.setBackgroundResource(R.drawable.vdo_stop_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            imageView.setBackgroundResource(R.drawable.vdo_stop);
            controller.disconnectAndExit();
        }
        // Returning true for every event, including down, keeps the gesture here, so the release
        // is seen wherever the finger lifts.
        return true;
    }
}
