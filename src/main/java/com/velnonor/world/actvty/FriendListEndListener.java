/*
 * When the pull-to-refresh list scrolls to its last item, this makes the ChooseFriendList footer
 * view visible. If the layout has no such footer view, nothing changes.
 */
package com.velnonor.world.actvty;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnonor.world.R;

final class FriendListEndListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ChooseFriendList list;

    FriendListEndListener(ChooseFriendList chooseFriendList) {
        list = chooseFriendList;
    }

    public final void onLastItemVisible() {
        View layoutView = list.findViewById(R.id.foot_wrap_ll);
        if (layoutView != null) {
            layoutView.setVisibility(View.VISIBLE);
        }
    }
}
