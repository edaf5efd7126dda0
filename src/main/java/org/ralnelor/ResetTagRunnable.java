/*
 * Runnable that overwrites the given ImageView's tag with "-", so any earlier tag value stops
 * matching checks that read it.
 */
package org.ralnelor;

import android.widget.ImageView;

final class ResetTagRunnable implements Runnable {
    final VdoRealActvty activity;
    private final ImageView imageView;

    ResetTagRunnable(VdoRealActvty activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.imageView.setTag("-");
    }
}
