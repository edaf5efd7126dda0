/*
 * Runs on a pull-down refresh of the friend list: it stamps the refresh label with the current
 * time, then reloads the first page.
 */
package com.velnonor.world.actvty;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FriendListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ChooseFriendList list;

    FriendListRefreshListener(ChooseFriendList chooseFriendList) {
        list = chooseFriendList;
    }

    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        list.listView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(list.getApplicationContext(), System.currentTimeMillis(), 524305));
        // Resetting to page 1 makes LoadFriendsTask build a new list instead of appending to the
        // rows already shown.
        list.currentPage = 1;
        new LoadFriendsTask(list, list).execute(new Void[0]);
    }
}
