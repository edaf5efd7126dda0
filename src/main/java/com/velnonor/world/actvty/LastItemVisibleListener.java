/*
 * Shows the msg_list_load_more_layout view on the MsgList screen once the pull-to-refresh list
 * reports that its last item is visible.
 */
package com.velnonor.world.actvty;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.velnonor.world.R;

final class LastItemVisibleListener implements OnLastItemVisibleListener {

  final MsgList activity;

  LastItemVisibleListener(final MsgList msgList) {
    this.activity = msgList;
  }

  @Override
  public final void onLastItemVisible() {

    MsgList msgList = this.activity;
    View view = msgList.findViewById(R.id.msg_list_load_more_layout);
    // If the layout has no view with that id, nothing happens.
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }
}
