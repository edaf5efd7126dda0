/*
 * Supplies MsgItem rows to the MsgList screen's list view. getView inflates msg_list_item or
 * reuses a recycled row, and keeps the row's child views in a MsgViewHolder stored as its tag. It
 * then fills the type label and icon, content, time and read status from the item at that
 * position, and attaches a MsgItemClickListener. LoadMsgTask replaces the list through setItems
 * and then calls notifyDataSetChanged.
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

import com.velnonor.world.R;

import java.util.ArrayList;
import java.util.List;

final class MsgListAdapter extends BaseAdapter {

  final MsgList activity;
  /**
   * Starts empty, so getCount works before the first load. MsgItemClickListener reads this list
   * directly by position.
   */
  List<MsgItem> items;
  /**
   * Holder of the row currently being bound. Each getView call sets it before using it, so its
   * value between calls means nothing.
   */
  private MsgViewHolder holder;
  private Context context;

  public MsgListAdapter(final MsgList msgList, final Context ctx) {
    items = new ArrayList();
    this.activity = msgList;
    this.context = ctx;
  }

  public final void setItems(final List<MsgItem> items) {
    // Stores the given list itself, not a copy; notifyDataSetChanged must follow for the list view
    // to redraw.
    this.items = items;
  }

  @Override
  public final int getCount() {
    List listItems = this.items;
    int size = listItems.size();
    return size;
  }

  @Override
  public final Object getItem(final int position) {
    List listItems = this.items;
    Object itemAtPos = listItems.get(position);
    return itemAtPos;
  }

  @Override
  public final long getItemId(final int position) {
    // Ids are just positions, so they change whenever the list is replaced.
    return position;
  }

  @Override
  public final View getView(final int position,
                             final View convertView,
                             final ViewGroup parent) {

    View convertViewOrNew;
    // A new row is inflated with no parent. Each child view is looked up once and kept in a fresh
    // holder, which becomes the row's tag.
    if (convertView == null) {
      Context ctx = this.context;
      LayoutInflater layoutInflater = LayoutInflater.from(ctx);
      convertViewOrNew = layoutInflater.inflate(R.layout.msg_list_item, null);
      this.holder = new MsgViewHolder(this);
      MsgViewHolder viewHolder = this.holder;
      LinearLayout layout = (LinearLayout) convertViewOrNew.findViewById(R.id.msg_item_layout);
      viewHolder.layout = layout;
      viewHolder = this.holder;
      RelativeLayout itemLayout = (RelativeLayout) convertViewOrNew
          .findViewById(R.id.msg_item_relative_layout);
      viewHolder.itemLayout = itemLayout;
      viewHolder = this.holder;
      ImageView icon = (ImageView) convertViewOrNew
          .findViewById(R.id.msg_item_icon_imgView);
      viewHolder.icon = icon;
      viewHolder = this.holder;
      TextView typeView = (TextView) convertViewOrNew
          .findViewById(R.id.msg_item_type_txtView);
      viewHolder.typeText = typeView;
      viewHolder = this.holder;
      TextView contentView = (TextView) convertViewOrNew
          .findViewById(R.id.msg_item_content_txtView);
      viewHolder.contentText = contentView;
      viewHolder = this.holder;
      TextView timeView = (TextView) convertViewOrNew
          .findViewById(R.id.msg_item_time_txtView);
      viewHolder.timeText = timeView;
      viewHolder = this.holder;
      TextView statusView = (TextView) convertViewOrNew
          .findViewById(R.id.msg_item_status_txtView);
      viewHolder.statusText = statusView;
      convertViewOrNew.setTag(this.holder);
    } else {
      // A recycled row's tag is the holder set when the row was inflated, so the lookups are not
      // repeated.
      convertViewOrNew = convertView;
      Object tag = convertView.getTag();
      MsgViewHolder viewHolder = (MsgViewHolder) tag;
      this.holder = viewHolder;
    }
    List items0 = this.items;
    Object itemAtPos0 = items0.get(position);
    String msgItemType = ((MsgItem) itemAtPos0).getType();
    // Type "1" gets the missed-call label and icon, "2" the notice label and icon, and "3" the
    // friend-message label and icon. Any other type sets neither text nor icon.
    boolean isTelMsg = "1".equals(msgItemType);
    if (isTelMsg) {
      this.holder.typeText.setText("未接电话");
      MsgViewHolder viewHolder = this.holder;
      ImageView iconView = viewHolder.icon;
      int missedCallIcon = R.drawable.call_msg_tel;
      iconView.setBackgroundResource(missedCallIcon);
    } else {
      items0 = this.items;
      itemAtPos0 = items0.get(position);
      String msgItemType1 = ((MsgItem) itemAtPos0).getType();
      boolean isNoticeMsg = "2".equals(msgItemType1);
      if (isNoticeMsg) {
        this.holder.typeText.setText("通知公告");
        MsgViewHolder viewHolder = this.holder;
        ImageView iconView = viewHolder.icon;
        int noticeIcon = R.drawable.call_msg_notice;
        iconView.setBackgroundResource(noticeIcon);
      } else {
        items0 = this.items;
        itemAtPos0 = items0.get(position);
        String msgItemType2 = ((MsgItem) itemAtPos0).getType();
        boolean isFriendMsg = "3".equals(msgItemType2);
        if (isFriendMsg) {
          this.holder.typeText.setText("好友私信");
          MsgViewHolder viewHolder = this.holder;
          ImageView iconView = viewHolder.icon;
          int friendMsgIcon = R.drawable.call_msg_from_friend;
          iconView.setBackgroundResource(friendMsgIcon);
        }
      }
    }
    TextView contentView0 = this.holder.contentText;
    List items0a = this.items;
    Object itemAtPos0a = items0a.get(position);
    String msgItemContent = ((MsgItem) itemAtPos0a).getContent();
    contentView0.setText(msgItemContent);
    TextView timeView0 = this.holder.timeText;
    List items0b = this.items;
    Object itemAtPos0b = items0b.get(position);
    String msgItemTime = ((MsgItem) itemAtPos0b).getTime();
    timeView0.setText(msgItemTime);
    List items0c = this.items;
    Object itemAtPos0c = items0c.get(position);
    String msgItemStatus = ((MsgItem) itemAtPos0c).getStatus();
    // Status "1" shows 已读 and "0" shows 未读; any other value leaves statusText unchanged.
    boolean readMessage = "1".equals(msgItemStatus);
    if (readMessage) {
      this.holder.statusText.setText("已读");
    } else {
      List items0d = this.items;
      Object itemAtPos0d = items0d.get(position);
      String msgItemStatus1 = ((MsgItem) itemAtPos0d).getStatus();
      boolean unreadMessage = "0".equals(msgItemStatus1);
      if (unreadMessage) {
        this.holder.statusText.setText("未读");
      }
    }
    items0 = this.items;
    itemAtPos0 = items0.get(position);
    String msgItemFruid = ((MsgItem) itemAtPos0).getFrUid();
    RelativeLayout itemLayout = this.holder.itemLayout;
    // A new listener is set on every bind, so a click on a recycled row uses its current position
    // and sender uid.
    MsgItemClickListener msgItemClickListener = new MsgItemClickListener(this, position,
                                                                         msgItemFruid);
    itemLayout.setOnClickListener(msgItemClickListener);
    return convertViewOrNew;
  }
}
