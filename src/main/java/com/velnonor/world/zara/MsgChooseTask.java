/*
 * Runs one of two server calls for the AzIndex screen off the main thread and applies the result
 * on the main thread. For "load_msg" it fetches the unread message count and has the screen
 * redisplay it. For "go_choose" it asks to enter the choose room, opening ChooseFriendList when
 * allowed and a PaymentDialog otherwise. Failures show a toast, using the server's return_desc
 * when the return code is "1".
 */
package com.velnonor.world.zara;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.actvty.ChooseFriendList;
import com.velnonor.world.dialog.PaymentDialog;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.UiUtil;

final class MsgChooseTask extends AsyncTask {
    final AzIndex index;
    private Activity activity;
    /**
     * Must be "load_msg" or "go_choose". Any other value leaves url and postParams null when they
     * are passed to HttpUtil.
     */
    private String action;

    public MsgChooseTask(AzIndex index, Activity activity, String action) {
        this.index = index;
        this.activity = activity;
        this.action = action;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        String response = null;
        try {
            String esid = AppUtil.getMyEsid(activity);
            String encrypt = DysApplication.getInstance()
                    .generate(esid, -1L);

            String url = null;
            String postParams = null;

            if ("load_msg".equals(action)) {
                // load_msg sends the esid and token in the query string and passes null as the
                // body.
                url = PubConst.serverUrl + "s/ajax.jsp?req_method=load_my_msg&esid=" + esid + "&encrypt="
                        + encrypt;
            } else if ("go_choose".equals(action)) {
                url = PubConst.serverUrl + "s/ajax.jsp";
                postParams = AppUtil.buildCommonParams("enter_choose_room",activity);
            }
            response = HttpUtil.postRequest(url, postParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leaves response null, which onPostExecute treats as a failure.
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        String returnedResult = (String) result;
        // Dismissed for every action, although onPreExecute shows the dialog only for go_choose.
        index.progressDialog.dismissLoading();

        // Gson returns null for a null reply, so a failed request lands in the generic retry
        // toast.
        RepJsonData repJsonData = new Gson().fromJson(returnedResult,
                RepJsonData.class);
        if (repJsonData != null
                && "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
            // 成功
            if ("load_msg".equals(action)) {
                // 消息加载成功
                index.unreadMsgCount = String.valueOf(repJsonData.getData_map().get(
                        "unread_msg_count"));

                index.loadUnReadMsgCount();
            } else if ("go_choose".equals(action)) {
                // 进入配对成功
                String tipMsg = String.valueOf(repJsonData.getData_map().get("tip_msg"));
                // is_allow must equal "ok" exactly. Any other value, including "null" for a
                // missing key, leads to the payment dialog.
                String isAllow = String.valueOf(repJsonData.getData_map().get("is_allow"));
                String payForType = String.valueOf(repJsonData.getData_map().get(
                        "pay_for"));

                if ("ok".equals(isAllow)) {
                    Intent intent = new Intent(index, ChooseFriendList.class);
                    intent.putExtra("test_param", "test_param");
                    index.startActivity(intent);
                } else {
                    final PaymentDialog pd = new PaymentDialog(index,
                            payForType);
                    pd.showWithMessage(tipMsg);
                }
            }
        } else if (repJsonData != null
                && "1".equalsIgnoreCase(repJsonData.getReturn_code())) {
            String desc = repJsonData.getReturn_desc();
            UiUtil.showToast(index, desc, true);
        } else {
            UiUtil.showToast(index, "失败, 请重试!", true);
        }

    }

    @Override
    protected void onPreExecute() {
        // load_msg runs without a visible progress dialog.
        if ("go_choose".equals(action)) {
            // 进入选择界面时需要启动进度条
            index.progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {

    }

}
