/*
 * On release of the exit dialog's yesButton, calls UiUtil.shareApp with the dialog's context and
 * then slides the dialog out, just as the no button does.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;
import com.velnonor.world.util.UiUtil;

final class ExitConfirmYesTouchListener implements View.OnTouchListener {

    private final Button yesButton;
    final ExitConfirmDialog dialog;

    ExitConfirmYesTouchListener(ExitConfirmDialog exitDlg, Button yesBtn) {
        yesButton = yesBtn;
        dialog = exitDlg;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.yesButton.setBackgroundResource(R.drawable.dlg_left_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.yesButton.setBackgroundResource(R.drawable.dlg_left_btn);
            // The cast throws ClassCastException unless the dialog was built with an Activity
            // context.
            UiUtil.shareApp((Activity) dialog.context);
            // Sharing is started first, so the dialog and any parent close after that call
            // returns.
            dialog.hideWithAnimation();
        }
        return true;
    }
}
