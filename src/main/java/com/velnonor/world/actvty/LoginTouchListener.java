package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class LoginTouchListener implements View.OnTouchListener {
    final WellcomeIntro intro;
    private final Button button;

    LoginTouchListener(WellcomeIntro wellcomeIntro, Button button) {
        intro = wellcomeIntro;
        this.button = button;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            button.setBackgroundResource(2130837575);
        } else if (event.getAction() == 1) {
            button.setBackgroundResource(2130837574);

            if (intro.mediaPlayer != null) {
                intro.mediaPlayer.pause();
            }

            final Intent intent = new Intent(intro, LoginActvty.class);
            intro.startActivity(intent);
            intro.finish();
            intro.overridePendingTransition(2130968585, 2130968585);
        } else {
            event.getAction();
        }

        return true;
    }
}
