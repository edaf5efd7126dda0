/*
 * Runnable that sets its ImageView's tag to "-" when run and leaves the image unchanged.
 */
package org.ralnelor;

import android.widget.ImageView;

final class ImageTagResetTask implements Runnable {
    final VdoZaRaActvty activity;
    private final ImageView imageView;

    ImageTagResetTask(VdoZaRaActvty activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    @Override
    public final void run() {
        this.imageView.setTag("-");
    }
}
