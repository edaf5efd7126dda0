/*
 * Completes a PaymentDialog's animated close. When the slide-out finishes, it dismisses the
 * dialog, then, if a parent dialog is set, posts a DismissRunnable2 to close that one too.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;

final class PaymentDialogAnimationListener implements Animation.AnimationListener {
    final PaymentDialog dialog;

    PaymentDialogAnimationListener(final PaymentDialog d) {
        dialog = d;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        dialog.dismiss();

        if(dialog.parentDialog != null) {
            // Posted on rootView with a 123 ms delay.
            dialog.rootView.postDelayed(new DismissRunnable2(this), 123);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
