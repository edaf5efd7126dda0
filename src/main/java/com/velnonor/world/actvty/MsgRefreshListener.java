/*
 * Handles a pull-to-refresh on the message list. It sets the list's last-updated label to the
 * current time, resets pageNumber to 1, and starts a LoadMsgTask to reload the first page.
 */
package com.velnonor.world.actvty;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class MsgRefreshListener implements OnRefreshListener<ListView> {

  final MsgList activity;

  MsgRefreshListener(final MsgList activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> refreshView) {

    MsgList msgList = this.activity;
    Context context = msgList.getApplicationContext();
    long currentTime = System.currentTimeMillis();
    // This flag value is passed unchanged to DateUtils.formatDateTime and selects the label's
    // format.
    int formatterFlag = 524305;
    String label = DateUtils.formatDateTime(context, currentTime, formatterFlag);
    msgList.listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    this.activity.pageNumber = 1;
    new LoadMsgTask(this.activity, this.activity).execute(new Void[0]);
  }
}
