/*
 * Runnable that hands its ImageView to the activity's captureScreen when it runs.
 */
package org.ralnelor;

import android.widget.ImageView;

final class ImageRefreshTask implements Runnable {
    final VdoZaRaActvty activity;
    private final ImageView imageView;

    ImageRefreshTask(VdoZaRaActvty activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    @Override
    public final void run() {
        this.activity.captureScreen(this.imageView);
    }
}
