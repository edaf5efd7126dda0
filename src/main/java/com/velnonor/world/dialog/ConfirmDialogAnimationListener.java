/*
 * Completes a ConfirmDeleteDialog's animated close. dismissWithAnimation attaches this listener to
 * the slide-out, and the dialog is dismissed only when that animation ends; start and repeat
 * events are ignored.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;

final class ConfirmDialogAnimationListener implements Animation.AnimationListener {
    final ConfirmDeleteDialog dialog;

    ConfirmDialogAnimationListener(final ConfirmDeleteDialog d) {
        dialog = d;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        dialog.dismiss();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {}
    
    @Override
    public final void onAnimationStart(final Animation animation) {}
}
