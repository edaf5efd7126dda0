/*
 * When a popup is dismissed, this forwards the event to ChooseFriendList by calling dismiss on its
 * popupWindow field.
 */
package com.velnonor.world.actvty;

import android.widget.PopupWindow;

/**
 * 弹框消失时关闭弹框
 */
final class CloseDismissListener implements PopupWindow.OnDismissListener {
    final ChooseFriendList list;

    CloseDismissListener(ChooseFriendList list) {
        this.list = list;
    }

    @Override
    public final void onDismiss() {
        list.popupWindow.dismiss();
    }
}
