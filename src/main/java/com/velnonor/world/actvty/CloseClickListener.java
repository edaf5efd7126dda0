package com.velnonor.world.actvty;

import android.view.View;
import android.widget.Button;

final class CloseClickListener implements View.OnClickListener {
    final VideoPreview preview;
    private final Button button;

    CloseClickListener(VideoPreview videoPreview, Button button) {
        preview = videoPreview;
        this.button = button;
    }

    public final void onClick(View view) {
        button.setBackgroundResource(2130837575);
        preview.finish();
    }
}
