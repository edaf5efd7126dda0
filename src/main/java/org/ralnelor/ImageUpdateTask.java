/*
 * Runnable that, when run, passes its ImageView to the activity's captureScreenshot.
 */
package org.ralnelor;

import android.widget.ImageView;

final class ImageUpdateTask implements Runnable {
    final VdoFakeActvty activity;
    private final ImageView img;

    ImageUpdateTask(final VdoFakeActvty act, final ImageView view) {
        this.activity = act;
        this.img = view;
    }

    @Override
    public final void run() {
        this.activity.captureScreenshot(this.img);
    }

}
