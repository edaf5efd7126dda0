/*
 * Runnable that, when run, sets the given ImageView's tag to "-", replacing any earlier tag.
 */
package org.ralnelor;

import android.widget.ImageView;

final class ResetTagTask implements Runnable {
    final VdoFakeActvty activity;
    private final ImageView img;

    ResetTagTask(final VdoFakeActvty act, final ImageView view) {
        this.activity = act;
        this.img = view;
    }

    @Override
    public final void run() {
        this.img.setTag("-");
    }
}
