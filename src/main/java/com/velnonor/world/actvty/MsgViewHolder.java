/*
 * Holds the child views of one inflated msg_list_item row, stored as the row's tag, so
 * MsgListAdapter can refill a recycled row without looking them up again.
 */
package com.velnonor.world.actvty;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MsgViewHolder {
  public LinearLayout layout;
  public RelativeLayout itemLayout;
  public ImageView icon;
  public TextView typeText;
  public TextView contentText;
  public TextView timeText;
  public TextView statusText;
  final MsgListAdapter adapter;

  MsgViewHolder(final MsgListAdapter msgListAdapter) {
    this.adapter = msgListAdapter;
  }
}
