/*
 * Click handler for a popup's button. It disconnects OldVdoMainActvty first and then dismisses the
 * popup it was built with.
 */
package org.ralnelor;

import android.view.View;
import android.widget.PopupWindow;

final class MainPopupClickListener implements View.OnClickListener {
    final OldVdoMainActvty activity;
    private final PopupWindow popup;

    MainPopupClickListener(OldVdoMainActvty a, PopupWindow p) {
        this.activity = a;
        this.popup = p;
    }

    @Override
    public final void onClick(View v) {
        this.activity.disconnect();
        this.popup.dismiss();
    }
}
