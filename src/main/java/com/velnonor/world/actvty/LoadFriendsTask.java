/*
 * Fetches one page of users from the server in the background and shows them in ChooseFriendList.
 * doInBackground posts a request built from the list's loadType and currentPage, the user's esid
 * and a generated encrypt value. onPostExecute, on the UI thread, parses the JSON reply, turns
 * each user into a FriendInfo row and hands the rows to the friend adapter. Callers must set
 * loadType and currentPage on the list before execute, because the task reads them when it builds
 * the URL and again when it merges rows.
 */
package com.velnonor.world.actvty;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.entitys.UserBaseInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

final class LoadFriendsTask extends AsyncTask {
    private Context context;
    final ChooseFriendList friendList;

    public LoadFriendsTask(final ChooseFriendList friendListTmp, final Context context) {
        friendList = friendListTmp;
        this.context = context;
    }

    /**
     * Returns the raw response body, or null if any step throws. The exception is only printed,
     * and the null is left for onPostExecute to handle.
     */
    private String requestFriends() {
        String response = null;
        try {
            AppUtil.getMyEsid(context);
            final String myEsid = MatchFileStore.loadMyInfo(context).getMy_esid();
            final String encriptCode = DysApplication.getInstance().generate(myEsid, -1L);
            final StringBuilder queryParams = new StringBuilder(String.valueOf(PubConst.serverUrl));
            queryParams.append("s/ajax.jsp?req_method=load_zhubo_list&load_type=");
            queryParams.append(friendList.loadType);
            queryParams.append("&pageNo=").append(friendList.currentPage);
            queryParams.append("&esid=").append(myEsid);
            queryParams.append("&encrypt=").append(encriptCode);
            response = HttpUtil.postRequest(queryParams.toString(), "null");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    protected final Object doInBackground(Object... arguments) {
        return requestFriends();
    }

    protected final void onPostExecute(Object response) {
        String jsonData = (String) response;
        try {
            // The loading dialog is dismissed before anything else, so it closes whatever the
            // reply holds.
            friendList.loadingDialog.dismiss();
            // When AppUtil.isEmpty accepts the reply, nothing more happens and the rows already
            // shown stay in place.
            if (AppUtil.isEmpty(jsonData)) {
                super.onPostExecute(jsonData);
            } else {
                List<UserBaseInfo> userList = null;
                // Pages after the first copy the adapter's current rows and append to them. Page 1
                // starts from an empty list, so a refresh replaces everything. Example: on page 3
                // with 20 rows shown and 10 new users, the adapter ends with 30 rows.
                final List<FriendInfo> friendList_ = friendList.currentPage > 1 ? new ArrayList<FriendInfo>(friendList.friendAdapter.items) : new ArrayList<FriendInfo>();
                final RepJsonData repJsonData = new Gson().fromJson(jsonData, RepJsonData.class);
                // Only return code "0" counts as success. The user array is read from the data map
                // under an empty key and parsed from its string form.
                if (repJsonData != null && "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
                    Object objData = repJsonData.getData_map().get("");
                    userList = new Gson().fromJson(String.valueOf(objData),
                            new FriendListTypeToken(this).getType());
                }

                // A null or empty user list, which includes a non-zero return code, keeps the old
                // rows and shows a toast instead.
                if (userList != null && !userList.isEmpty()) {
                    for (UserBaseInfo user : userList) {
                        final FriendInfo info = new FriendInfo(friendList);
                        info.setEsid(String.valueOf(user.getId()));
                        info.setNickName(user.getNick_name());
                        StringBuffer stringBuffer = new StringBuffer();
                        // The detail text is built as the age since the birthday, a slash, the
                        // height and three body measurements run together, then a slash and dots.
                        // It is stored in the city field, which the adapter shows as the row's
                        // detail line.
                        stringBuffer.append(AppUtil.getYearsSince(user.getBerthday()));
                        stringBuffer.append("");
                        stringBuffer.append("/").append(user.getX_height());
                        stringBuffer.append("").append(user.getX_bust());
                        stringBuffer.append("").append(user.getX_waist());
                        stringBuffer.append("").append(user.getX_ass());
                        stringBuffer.append("/...");
                        info.setCity(stringBuffer.toString());
                        info.setHeadPath(user.getFirstHeadIcon());
                        friendList_.add(info);
                    }

                    friendList.friendAdapter.setItems(friendList_);
                    friendList.friendAdapter.notifyDataSetChanged();

                    try {
                        TextView emptyView = (TextView) friendList.findViewById(R.id.pull_to_refresh_text);
                        if (emptyView != null) {
                            emptyView.setText("");
                            // If the refresh text view exists, it is cleared and
                            // RefreshCompleteRunner is posted to run 1234 ms later. Without that
                            // view, the refresh is ended at once with onRefreshComplete.
                            emptyView.postDelayed(new RefreshCompleteRunner(this), 1234);
                        } else {
                            friendList.listView.onRefreshComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.onPostExecute(jsonData);
                } else {
                    UiUtil.showToast(context, "", true);
                    super.onPostExecute(jsonData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
