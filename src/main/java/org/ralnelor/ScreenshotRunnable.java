/*
 * Runnable that defers a screenshot: when run, it hands the given ImageView to
 * VdoRealActvty.captureScreenshot, so the capture can be posted or scheduled.
 */
package org.ralnelor;

import android.widget.ImageView;

final class ScreenshotRunnable implements Runnable {
    final VdoRealActvty activity;
    private final ImageView imageView;

    ScreenshotRunnable(VdoRealActvty activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.activity.captureScreenshot(this.imageView);
    }
}
