/*
 * Records touch heights on OldVdoFakeActvty_bak to detect a downward swipe, which queues
 * RoomRequestTask.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;

final class SwipeDownTouchListener implements View.OnTouchListener {
    final OldVdoFakeActvty_bak activity;

    SwipeDownTouchListener(OldVdoFakeActvty_bak a) {
        this.activity = a;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. For example, down at y 200 and up at y 350
        // gives 150, which sends the request; an upward swipe gives a negative difference and
        // sends nothing.
        if (e.getAction() == 0) {
            this.activity.touchDownPos = e.getY();
        } else if (e.getAction() == 1) {
            this.activity.touchUpPos = e.getY();
            // a downward swipe of more than 111 px sends the room request
            if (this.activity.touchUpPos - this.activity.touchDownPos > 111.0f) {
                this.activity.runOnUiThread(new RoomRequestTask(this));
            }
        }
        return true;
    }
}
