/*
 * Drives the login button on the WellcomeIntro screen from raw touch events. Pressing swaps in the
 * pressed background. Releasing restores the normal background, pauses the intro video if one
 * exists, opens LoginActvty and finishes the intro with a slide animation.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class LoginTouchListener implements View.OnTouchListener {
    final WellcomeIntro intro;
    private final Button button;

    LoginTouchListener(WellcomeIntro wellcomeIntro, Button button) {
        intro = wellcomeIntro;
        this.button = button;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.login_atonce_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.login_atonce_btn);

            if (intro.mediaPlayer != null) {
                intro.mediaPlayer.pause();
            }

            final Intent intent = new Intent(intro, LoginActvty.class);
            intro.startActivity(intent);
            intro.finish();
            intro.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_in);
        }

        // Returning true consumes every event, which ACTION_DOWN needs for the following ACTION_UP
        // to arrive. It also means the button's own click handling never runs.
        return true;
    }
}
