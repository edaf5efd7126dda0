package com.velnonor.world.dialog;

import android.view.animation.Animation;

final class ExitDismissAnimationListener implements Animation.AnimationListener {

    final ExitConfirmDialog dialog;

    ExitDismissAnimationListener(ExitConfirmDialog exitDlg) {
        dialog = exitDlg;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        if (this.dialog.parentDialog != null) {
            // The parent closes 123 ms after this dialog, posted through the root view while it is
            // still attached (a detached view keeps its posts). With no parent, only this dialog closes.
            this.dialog.rootView.postDelayed(new DelayedDismissRunnable(this), 123);
        }
        dialog.dismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
