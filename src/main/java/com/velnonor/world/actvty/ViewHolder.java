/*
 * Caches the child views of one friend row so that FriendListAdapter can rebind a recycled row
 * without new findViewById lookups. The holder is stored as the row view's tag.
 */
package com.velnonor.world.actvty;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    public LinearLayout container;
    public RelativeLayout infoLayout;
    public ImageView avatar;
    public TextView nameView;
    public TextView detailView;
    final FriendListAdapter adapter;

    ViewHolder(final FriendListAdapter friendListAdapter) {
        adapter = friendListAdapter;
    }
}
