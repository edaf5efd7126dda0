/*
 * Loads the next page of friends: it increments ChooseFriendList.currentPage and starts
 * LoadFriendsTask, which appends the new rows to those already shown.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final ChooseFriendList list;

    LoadMoreClickListener(ChooseFriendList chooseFriendList) {
        list = chooseFriendList;
    }

    public final void onClick(View v) {
        list.currentPage = (list.currentPage + 1);
        new LoadFriendsTask(list, list).execute(new Void[0]);
    }
}
