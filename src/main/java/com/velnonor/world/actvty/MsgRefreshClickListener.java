/*
 * On click, advances the MsgList screen's pageNumber by one and starts a LoadMsgTask, whose result
 * replaces the listed items with that page.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class MsgRefreshClickListener implements View.OnClickListener {

  final MsgList activity;

  MsgRefreshClickListener(final MsgList activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    MsgList msgList = this.activity;
    int newPageNumber = msgList.pageNumber + 1;
    msgList.pageNumber = newPageNumber;
    new LoadMsgTask(this.activity, this.activity).execute(new Void[0]);
  }
}
