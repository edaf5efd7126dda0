/*
 * Gives the ConfirmDialog's noButton a pressed background while it is held. On release it reports
 * true through the dialog's callback and then starts the dialog's slide-out.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class ConfirmNoTouchListener implements View.OnTouchListener {

    private final Button noButton;
    final ConfirmDialog dialog;

    ConfirmNoTouchListener(ConfirmDialog confirmDlg, Button noBtn) {
        noButton = noBtn;
        dialog = confirmDlg;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.noButton.setBackgroundResource(R.drawable.dlg_right_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.noButton.setBackgroundResource(R.drawable.dlg_right_btn);
            // The callback runs before hideWithAnimation, so the host receives the answer while
            // the dialog is still on screen.
            dialog.callback.onToggle(true);
            dialog.hideWithAnimation();
        }
        return true;
    }
}
