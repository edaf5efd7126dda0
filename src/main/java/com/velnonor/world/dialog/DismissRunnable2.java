/*
 * Dismisses the parent dialog of a PaymentDialog; PaymentDialogAnimationListener posts this
 * runnable shortly after the payment dialog closes.
 */
package com.velnonor.world.dialog;

final class DismissRunnable2 implements Runnable {
    final PaymentDialogAnimationListener animationListener;

    public DismissRunnable2(final PaymentDialogAnimationListener a) {
        animationListener = a;
    }
    
    @Override
    public final void run() {
        animationListener.dialog.parentDialog.dismiss();
    }
}
