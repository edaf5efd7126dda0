/*
 * Handles a click on a VideoPreview screen button: it shows the button's pressed background, then
 * closes that preview screen.
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;

final class CloseClickListener implements View.OnClickListener {
    final VideoPreview preview;
    private final Button button;

    CloseClickListener(VideoPreview videoPreview, Button button) {
        preview = videoPreview;
        this.button = button;
    }

    public final void onClick(View view) {
        button.setBackgroundResource(R.drawable.login_atonce_btn_press);
        preview.finish();
    }
}
