/*
 * Dismisses the exit dialog's parent when run; ExitDismissAnimationListener posts it only when
 * that parent is set.
 */
package com.velnonor.world.dialog;

final class DelayedDismissRunnable implements Runnable {

    final ExitDismissAnimationListener owner;

    DelayedDismissRunnable(ExitDismissAnimationListener exitListener) {
        owner = exitListener;
    }

    @Override
    public final void run() {
        owner.dialog.parentDialog.dismiss();
    }
}
