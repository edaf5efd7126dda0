package com.velnonor.world.actvty;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FriendListEndListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ChooseFriendList list;

    FriendListEndListener(ChooseFriendList chooseFriendList) {
        list = chooseFriendList;
    }

    public final void onLastItemVisible() {
        View layoutView = list.findViewById(2131231036);
        if (layoutView != null) {
            layoutView.setVisibility(0);
        }
    }
}
