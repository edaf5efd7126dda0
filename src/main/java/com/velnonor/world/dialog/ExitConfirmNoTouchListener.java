package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * No button: restores the background and hides without sharing. A set parent is still dismissed
 * afterwards.
 */
final class ExitConfirmNoTouchListener implements View.OnTouchListener {

    private final Button noButton;
    final ExitConfirmDialog dialog;

    ExitConfirmNoTouchListener(ExitConfirmDialog exitDlg, Button btn) {
        noButton = btn;
        dialog = exitDlg;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.noButton.setBackgroundResource(2130837546);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.noButton.setBackgroundResource(2130837545);
            dialog.hideWithAnimation();
        } else {
            event.getAction();
        }
        return true;
    }
}
