/*
 * Gives the exit dialog's noButton a pressed background while it is held. On release it restores
 * the background and runs the dialog's slide-out, which also closes any parent dialog afterwards.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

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
            this.noButton.setBackgroundResource(R.drawable.dlg_right_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.noButton.setBackgroundResource(R.drawable.dlg_right_btn);
            // No result is reported; closing is the whole action.
            dialog.hideWithAnimation();
        }
        return true;
    }
}
