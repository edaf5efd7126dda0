/*
 * Gives the cancel button of ChangePasswordDialog a pressed background while it is held. On
 * release it restores the normal background and slides the dialog away without reporting any
 * result.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class ButtonPressTouchListener implements View.OnTouchListener {

    private final Button cancelButton;
    final ChangePasswordDialog dialog;

    ButtonPressTouchListener(ChangePasswordDialog changePasswordDlg, Button btn) {
        cancelButton = btn;
        dialog = changePasswordDlg;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        // Returning true for the down event keeps the rest of the gesture on this view. The
        // release therefore counts even after the finger has moved off the button, and the
        // button's own click handling never runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.cancelButton.setBackgroundResource(R.drawable.dlg_left_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.cancelButton.setBackgroundResource(R.drawable.dlg_left_btn);
            dialog.hideWithAnimation();
        }
        return true;
    }
}
