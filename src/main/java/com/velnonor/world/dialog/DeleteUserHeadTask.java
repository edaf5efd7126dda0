/*
 * Asks the server to delete the photo at a ConfirmDeleteDialog's imagePath. The HTTP POST runs in
 * doInBackground, off the UI thread. onPostExecute then runs on the UI thread, parses the JSON
 * reply with Gson, shows a toast and, on success, hides the dialog's photoView.
 */
package com.velnonor.world.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

final class DeleteUserHeadTask extends AsyncTask<Object, Object, Object> {
    final ConfirmDeleteDialog confirmDialog;
    private Context context;

    public DeleteUserHeadTask(final ConfirmDeleteDialog d, final Context c) {
        confirmDialog = d;
        context = c;
    }

    @Override
    protected final void onPreExecute() { // 执行前
    }

    @Override
    protected final Object doInBackground(final Object... params) { // 执行中
        return requestDeleteHead();
    }

    @Override
    protected final void onProgressUpdate(final Object... values) { // 更新进度
        UiUtil.showToast(context, "未执行请求服务器操作, 未知错误!", true);
    }

    @Override
    protected final void onPostExecute(final Object result) { // 执行后
        String repData = (String) result;
        Gson gson = new Gson();
        // A failed request yields null, which Gson turns into a null object, so that case ends in
        // the failure toast.
        RepJsonData repJsonData = gson.fromJson(repData, RepJsonData.class);

        if(repJsonData != null && "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
            // Success needs return_code 0 and exactly one deleted row; String.valueOf turns a
            // missing del_row into the text null, which fails the check.
            if("1".equals(String.valueOf(repJsonData.getData_map().get("del_row")))) {
                UiUtil.showToast(context, "删除成功!", true);

                confirmDialog.photoView.setVisibility(View.GONE);
            } else {
                UiUtil.showToast(context, "失败, 请重试!", true);
            }
        } else {
            UiUtil.showToast(context, "失败, 请重试!", true);
        }
    }
    
    private String requestDeleteHead() {
        String resultString = null;

        try {
            String esid = AppUtil.getMyEsid(context);

            // The encrypt token is built from the session id, and both go in the query string.
            String encrypt = DysApplication.getInstance().generate(esid, -1L);
            String urlString = PubConst.serverUrl + "s/ajax.jsp?req_method=delete_user_head&esid=" + esid + "&encrypt=" + encrypt;
            // The image path is sent as a form-style body.
            String requestString = "img_path=" + confirmDialog.imagePath;

            resultString = HttpUtil.postRequest(urlString, requestString);
        } catch (Exception e) {
            // Any failure is printed and leaves the result null.
            e.printStackTrace();
        }
        return resultString;
    }
}
