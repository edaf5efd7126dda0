/*
 * Dismiss listener for a popup of OldVdoMainActvty; onDismiss has an empty body, so dismissing
 * triggers nothing.
 */
package org.ralnelor;

import android.widget.PopupWindow;

final class MainPopupDismissListener implements PopupWindow.OnDismissListener {
    final OldVdoMainActvty activity;

    MainPopupDismissListener(OldVdoMainActvty a) {
        this.activity = a;
    }

    @Override
    public final void onDismiss() {
    }
}
