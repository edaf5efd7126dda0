/*
 * Popup dismiss listener that keeps a reference to the activity but does nothing when the popup
 * closes.
 */
package org.ralnelor;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{

    @Override
    public final void onDismiss(){
    }

    final OldVdoFakeActvty_bak activity;
    PopupDismissListener(OldVdoFakeActvty_bak activity){
        this.activity = activity;
    }
}
