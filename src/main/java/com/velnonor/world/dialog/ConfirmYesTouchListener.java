/*
 * Handles yesButton the same way the no-button listener handles its button, using the left-button
 * drawables. On release it reports false through onToggle and slides the ConfirmDialog out.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class ConfirmYesTouchListener implements View.OnTouchListener {

    private final Button yesButton;
    final ConfirmDialog dialog;

    ConfirmYesTouchListener(ConfirmDialog confirmDlg, Button btn) {
        yesButton = btn;
        dialog = confirmDlg;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.yesButton.setBackgroundResource(R.drawable.dlg_left_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.yesButton.setBackgroundResource(R.drawable.dlg_left_btn);
            dialog.callback.onToggle(false);
            dialog.hideWithAnimation();
        }
        // Consuming every event keeps the whole gesture on this listener, so a release anywhere
        // after a press on the button counts as a choice.
        return true;
    }
}
