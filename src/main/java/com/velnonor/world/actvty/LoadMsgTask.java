/*
 * Fetches one page of the user's messages and shows it in the MsgList screen. onPreExecute shows
 * the loading dialog and stores the esid on the activity. doInBackground posts a load_my_msg
 * request for the activity's pageNumber. onPostExecute parses the reply, turns each UserMsg into a
 * MsgItem and replaces the adapter's items, or shows the empty hint instead. MsgRefreshListener
 * and MsgRefreshClickListener set pageNumber and then start this task.
 */
package com.velnonor.world.actvty;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.entitys.UserMsg;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class LoadMsgTask extends AsyncTask {

  final MsgList activity;
  private Context context;

  public LoadMsgTask(final MsgList msgList, final Context ctx) {
    this.activity = msgList;
    this.context = ctx;
  }


  /**
   * Reads myEsid, which onPreExecute sets before doInBackground runs. Returns the reply text, or
   * null when the request throws.
   */
  private String fetchMessages() {

    String nullSaveJson = null;
    try {
      String encrypted = DysApplication.getInstance().generate(activity.myEsid, -1L);
      StringBuilder sb = new StringBuilder(String.valueOf(PubConst.serverUrl));
      nullSaveJson = HttpUtil.postRequest(sb
          .append("s/ajax.jsp?req_method=load_my_msg&need_list=1&pageNo=").append(activity.pageNumber)
          .append("&esid=").append(activity.myEsid).append("&encrypt=").append(encrypted).toString(),
          (String) null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return nullSaveJson;
  }

  @Override
  protected final Object doInBackground(final Object[] params) {

    return this.fetchMessages();
  }

  @Override
  protected final void onPostExecute(final Object result) {

    String msgResJason = (String) result;
    try {
      activity.loadingDialog.dismissLoading();
      // An empty or null reply leaves the list, the hint and the refresh indicator as they were;
      // only the loading dialog is closed.
      boolean emptyMsgJason = AppUtil.isEmpty(msgResJason);
      if (emptyMsgJason) {
        super.onPostExecute(result);
        return;
      } else {
        // broadcast an unread message update with count -1
        Intent notifyMainIntent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
        notifyMainIntent.putExtra("function_flag", "receive_unread_msg");
        notifyMainIntent.putExtra("new_msg_count", "-1");
        // Sent with no receiver permission, so any registered receiver of this action gets it.
        activity.sendBroadcast(notifyMainIntent, (String) null);
        // build the list items for the adapter
        List msgListInbox = new ArrayList();
        List userMsgList = null;
        Class<RepJsonData> typeFlag = RepJsonData.class;
        Gson jsonGson = new Gson();
        RepJsonData userMessageJson = jsonGson.fromJson(msgResJason, typeFlag);
        // A reply that parses but has a return_code other than "0" is treated like an empty list:
        // the hint shows and the list hides.
        if (null != userMessageJson
            && "0".equalsIgnoreCase(userMessageJson.getReturn_code())) {

          Map jsonDataMap = userMessageJson.getData_map();
          String messageListJason = String.valueOf(jsonDataMap
              .get("msg_list"));
          // UserMsgListToken supplies the List<UserMsg> type, so Gson builds UserMsg objects
          // rather than maps.
          userMsgList = (List) new Gson().fromJson(messageListJason,
              new UserMsgListToken(this).getType());
        }
        boolean messageListNull = null == userMsgList;
        if (!messageListNull && userMsgList.size() > 0) {

          Iterator msgIter = userMsgList.iterator();
          while (msgIter.hasNext()) {

            UserMsg userMsg = (UserMsg) msgIter.next();
            MsgItem messageItem = new MsgItem(activity);
            // Uid, type and status pass through String.valueOf, so MsgListAdapter matches them as
            // text such as "1"; a null value becomes "null".
            String friendId = String.valueOf(userMsg.getFr_uid());
            messageItem.setFrUid(friendId);
            String messageContent = userMsg.getMsg_cnt();
            messageItem.setContent(messageContent);
            String messageType = String.valueOf(userMsg.getMsg_type());
            messageItem.setType(messageType);
            String messageStatus = String.valueOf(userMsg.getStatus());
            messageItem.setStatus(messageStatus);
            String shortDateCN = PubConst.shortDateTimeFormat.format(userMsg.getCreate_time());
            messageItem.setTime(shortDateCN);
            String jumpUrl = userMsg.getMsg_url();
            messageItem.setUrl(jumpUrl);
            msgListInbox.add(messageItem);
          }
          // The new list replaces the old items instead of extending them, so each loaded page is
          // shown on its own.
          activity.adapter.setItems(msgListInbox);
          activity.adapter.notifyDataSetChanged();
          activity.listView.onRefreshComplete();
          // A list hidden by an earlier empty result shows again.
          activity.listView.setVisibility(View.VISIBLE);
          activity.findViewById(R.id.no_msg_hint_text).setVisibility(View.GONE);

        } else {
          int noMsgHintText = R.id.no_msg_hint_text;
          View view = activity.findViewById(noMsgHintText);
          view.setVisibility(View.VISIBLE);
          View listView = activity.listView;
          listView.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final void onPreExecute() {

    activity.loadingDialog.showMessage("加载中...");
    activity.myEsid = AppUtil.getMyEsid(activity);
    super.onPreExecute();
  }

}
