/*
 * Touch listener for the stop icon. Pressing shows the pressed drawable; releasing restores the
 * normal drawable and calls the activity's stopMatch.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class ButtonTouchListener implements View.OnTouchListener {
    final VdoFakeActvty activity;
    private final ImageView mgrIcon;

    ButtonTouchListener(final VdoFakeActvty act, final ImageView imgView) {
        this.activity = act;
        this.mgrIcon = imgView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.mgrIcon.setBackgroundResource(R.drawable.vdo_stop_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.mgrIcon.setBackgroundResource(R.drawable.vdo_stop);
            activity.stopMatch();
        }
        // Returning true consumes every event, so the view's own click handling never runs and
        // only the release calls stopMatch.
        return true;
    }
}
