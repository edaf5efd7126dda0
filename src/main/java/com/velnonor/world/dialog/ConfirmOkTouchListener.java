/*
 * Drives the OK button of a ConfirmDeleteDialog in its mode without an image path. The button
 * shows a pressed background while held; on release, the dialog's ResultListener is told the
 * action was confirmed, and then the slide-out begins.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class ConfirmOkTouchListener implements View.OnTouchListener {
    final ConfirmDeleteDialog dialog;
    private final Button button;

    ConfirmOkTouchListener(final ConfirmDeleteDialog d, final Button button) {
        dialog = d;
        this.button = button;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.button_v2_press);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.button_v2_bg);

            // Runs before the dismissal starts, so the callback sees the dialog still showing.
            dialog.callback.onDone();

            dialog.dismissWithAnimation();
        }

        return true;
    }
}
