/*
 * Drives the cancel button of a ConfirmDeleteDialog in photo-delete mode. The button shows a
 * pressed background while held; on release, the dialog slides closed and the photo is left alone.
 * Returning true consumes every event, so no click listener fires.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class DismissTouchListener implements View.OnTouchListener {
    final ConfirmDeleteDialog dialog;
    private final Button button;

    DismissTouchListener(final ConfirmDeleteDialog d, final Button button) {
        dialog = d;
        this.button = button;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.button_v3_press);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.button_v3_bg);
            dialog.dismissWithAnimation();
        }

        return true;
    }
}
