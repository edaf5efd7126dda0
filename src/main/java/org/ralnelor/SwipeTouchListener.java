/*
 * Records where a touch goes down and up and, after a rightward swipe of more than 150 pixels,
 * requests the next match 111 ms later.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener{
    SwipeTouchListener(OldVdoFakeActvty_bak activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Actions 0 and 1 are down and up; e.g. down at x 100 and up at x 300 gives 200, which is
        // above 150.
        if(event.getAction() == 0) {
            this.activity.touchDownPos = event.getX();
        } else if(event.getAction() == 1) {
            this.activity.touchUpPos = event.getX();
            if(this.activity.touchUpPos - this.activity.touchDownPos > 150.0F) {
                this.activity.glView.postDelayed(new SwipeDismissTask(this), 111L);
            }
        }

        return true;
    }

    final OldVdoFakeActvty_bak activity;
}
