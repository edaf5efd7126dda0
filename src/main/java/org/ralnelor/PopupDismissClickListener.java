/*
 * Click handler for a popup's button. It calls access$4400 with the activity and true, the same
 * call a bye message triggers, then dismisses the popup.
 */
package org.ralnelor;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {
    final OldVdoFakeActvty_bak activity;
    private final PopupWindow popup;

    PopupDismissClickListener(OldVdoFakeActvty_bak a, PopupWindow p) {
        this.activity = a;
        this.popup = p;
    }

    @Override
    public final void onClick(View v) {
        OldVdoFakeActvty_bak.access$4400(this.activity, true);
        this.popup.dismiss();
    }
}
