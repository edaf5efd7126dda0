/*
 * Records touch heights on OldVdoMainActvty to detect a downward swipe, which queues
 * MainRoomRequestTask.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;

final class MainSwipeTouchListener implements View.OnTouchListener {
    final OldVdoMainActvty activity;

    MainSwipeTouchListener(OldVdoMainActvty a) {
        this.activity = a;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, and other actions change nothing. Returning
        // true keeps the view receiving the ACTION_UP after each ACTION_DOWN.
        if (e.getAction() == 0) {
            this.activity.touchDownY = e.getY();
        } else if (e.getAction() == 1) {
            this.activity.touchUpY = e.getY();
            // a downward swipe of more than 111 px sends the room request
            if (this.activity.touchUpY - this.activity.touchDownY > 111.0f) {
                this.activity.runOnUiThread(new MainRoomRequestTask(this));
            }
        }
        return true;
    }
}
