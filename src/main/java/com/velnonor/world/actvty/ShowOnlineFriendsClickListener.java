/*
 * Popup choice that reloads the friend list in load type 1 from page 1, showing the loading dialog
 * and closing the popup. It does nothing while no popup window is set.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class ShowOnlineFriendsClickListener implements View.OnClickListener {
    final ChooseFriendList list;

    ShowOnlineFriendsClickListener(ChooseFriendList chooseFriendList) {
        list = chooseFriendList;
    }

    public final void onClick(View v) {
        if (list.popupWindow != null) {
            list.currentPage = 1;
            list.loadType = 1;
            list.loadingDialog.showMessage("");
            list.popupWindow.dismiss();

            new LoadFriendsTask(list, list).execute(new Void[0]);
        }
    }
}
