/*
 * Dismisses a ChangePasswordDialog when its slide-out animation ends, so the window stays up until
 * the content has left the screen. The start and repeat callbacks do nothing.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;

final class DismissAnimationListener2 implements Animation.AnimationListener {
    final ChangePasswordDialog dialog;

    DismissAnimationListener2(ChangePasswordDialog changePasswordDlg) {
        dialog = changePasswordDlg;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        dialog.dismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
