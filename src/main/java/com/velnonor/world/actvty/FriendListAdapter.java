/*
 * Feeds FriendInfo rows to the ChooseFriendList list view. LoadFriendsTask builds the row list,
 * hands it over through setItems and then calls notifyDataSetChanged. getView binds each row's
 * avatar, name and detail text, and attaches a FriendItemClickListener that opens that friend's
 * page.
 */
package com.velnonor.world.actvty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.util.PubConst;

import java.util.ArrayList;
import java.util.List;

final class FriendListAdapter extends BaseAdapter {
    private Context context;
    final ChooseFriendList list;
    /**
     * setItems replaces this list as a whole rather than appending to it. It starts empty, so
     * getCount returns 0 before the first load.
     */
    List<FriendInfo> items = new ArrayList();
    private ViewHolder holder;

    public FriendListAdapter(ChooseFriendList chooseFriendList, Context context) {
        list = chooseFriendList;
        this.context = context;
    }

    public final void setItems(List<FriendInfo> list) {
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup group) {
        // Rows are recycled: a new view is inflated, and its children cached in a ViewHolder tag,
        // only when the list passes no old view.
        if (view == null) {
            final LayoutInflater from = LayoutInflater.from(context);
            view = from.inflate(R.layout.list_view_item_friend, null);
            holder = new ViewHolder(this);
            holder.container = (LinearLayout) view.findViewById(R.id.wrap_item_ll);
            holder.infoLayout = (RelativeLayout) view.findViewById(R.id.wrap_click_ll);
            holder.avatar = (ImageView) view.findViewById(R.id.head_icon);
            holder.nameView = (TextView) view.findViewById(R.id.huoban_name_txt);
            holder.detailView = (TextView) view.findViewById(R.id.huoban_desc_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ImageLoader instance = ImageLoader.getInstance();
        // The avatar URL is PubConst.imgUrl followed by the item's head path. The shared
        // ImageLoader loads it asynchronously into the row's ImageView.
        final StringBuilder stringBuilder = new StringBuilder(PubConst.imgUrl);
        stringBuilder.append(items.get(position).getHeadPath());
        instance.displayImage(stringBuilder.toString(), holder.avatar, DysApplication.simpleImageOptions);
        holder.nameView.setText(items.get(position).getNickName());
        holder.detailView.setText(items.get(position).getCity());

        final String esid = items.get(position).getEsid();
        // A fresh listener is set on every bind, so a recycled row always opens the friend and
        // position it currently shows.
        holder.infoLayout.setOnClickListener(new FriendItemClickListener(this, esid, position));
        return view;
    }
}
