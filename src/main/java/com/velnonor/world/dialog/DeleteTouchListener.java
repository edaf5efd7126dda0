/*
 * Handles the OK button of a ConfirmDeleteDialog in photo-delete mode. The button shows a pressed
 * background while held; on release, it starts DeleteUserHeadTask for the dialog's imagePath and
 * slides the dialog away.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class DeleteTouchListener implements View.OnTouchListener {
    final ConfirmDeleteDialog dialog;
    private final Button button;

    DeleteTouchListener(final ConfirmDeleteDialog d, final Button button) {
        dialog = d;
        this.button = button;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.button_v2_press);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.button_v2_bg);

            // The task keeps the dialog reference and reports its result even if the dialog has
            // already been dismissed by then.
            new DeleteUserHeadTask(dialog, dialog.context).execute();

            dialog.dismissWithAnimation();
        }

        return true;
    }
}
