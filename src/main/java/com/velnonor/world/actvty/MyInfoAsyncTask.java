/*
 * Sends one profile request to the server in the background and reports the outcome on the profile
 * screen. requestType, fixed at construction, picks both the endpoint and which MyHomeActvty
 * fields are copied into the posted SignUpParam: 1 loads the profile, 2 saves nickname, passwords,
 * head image and birthday, 3 changes the password, and 4 uploads the head image. onPreExecute
 * shows the loading dialog, doInBackground posts the request, and onPostExecute closes the dialog
 * and parses the JSON reply. The activity's fields must therefore be filled before execute is
 * called.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.entitys.SignUpParam;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

/**
 * 我的信息所需要的类
 */
final class MyInfoAsyncTask extends AsyncTask<Object, Integer, String> {
    final MyHomeActvty actvty;
    /**
     * Reset to false in onPreExecute. When true, fetchResponse publishes progress instead of
     * sending, which leads to the form-failure toast in onProgressUpdate.
     */
    private boolean cancelled = false;
    private Activity activity;
    /**
     * Chooses the endpoint, the payload and the success handling; 1 to 4 are the values handled.
     */
    private int requestType;

    public MyInfoAsyncTask(MyHomeActvty actvty, Activity activity, int type) {
        this.actvty = actvty;
        this.activity = activity;
        this.requestType = type;
    }

    /**
     * 处理得到的服务器的请求响应
     */
    @Override
    protected final void onPostExecute(String result) {

        // The loading dialog is closed first, whatever the outcome.
        actvty.loadingDialog.dismissLoading();
        RepJsonData repJsonData = actvty.gson.fromJson(result, RepJsonData.class);
        // return_code "0" means success. "1" is a server refusal whose return_desc is shown, and
        // any other code or an unparsed reply gets a generic retry toast.
        if (null != repJsonData && "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
            if (requestType == 1) {
                MyHomeActvty.showMyInfo(actvty, repJsonData.getData_map());
            } else if (requestType == 2) {
                UiUtil.showToast(actvty, "保存成功!", true);
            } else if (requestType == 3) {
                UiUtil.showToast(actvty, "密码修改成功!", true);
            } else if (requestType == 4) {
                // Type 4 closes this screen and starts a new MyHomeActvty instead of showing a
                // toast.
                actvty.finish();
                Intent intent = new Intent(actvty, MyHomeActvty.class);
                actvty.startActivity(intent);
            }
            // Only success hides the overlay that the nickname and birthday watchers show after an
            // edit, so a failed request leaves it visible.
            actvty.setOverlayVisible(false);
        } else if (null != repJsonData && "1".equalsIgnoreCase(repJsonData.getReturn_code())) {
            String returnDesc = repJsonData.getReturn_desc();
            UiUtil.showToast(actvty, returnDesc, true);
        } else {

            UiUtil.showToast(actvty, "失败, 请重试!", true);
        }

    }

    /**
     * 请求服务器
     */
    @Override
    protected String doInBackground(Object... params) {

        // The execute arguments are ignored; everything the request needs comes from requestType
        // and the activity's fields.
        return fetchResponse();
    }

    /**
     * 请求服务器返回结果
     */
    private String fetchResponse() {
        // Stays null when the task is cancelled or when any step throws, because the catch only
        // prints the stack trace.
        String reponse = null;

        try {
            if (cancelled) {
                publishProgress(50);
            } else {
                DysApplication dysApplication = DysApplication
                        .getInstance();
                long now = -1;
                // The token is generated from the session esid with -1 as the time argument and is
                // appended to every url.
                String encrypt = dysApplication.generate(actvty.esid, now);
                // Starts as an empty parameter object, which type 1 sends unchanged.
                SignUpParam signUpParam = new SignUpParam();

                String param = "";
                // 请求服务器地址
                String url = null;

                if (requestType == 1) {
                    url = PubConst.serverUrl + "s/ajax.jsp?req_method=load_my_match_info&esid=" + actvty.esid + "&encrypt=" + encrypt;
                } else if (requestType == 2) {
                    url = PubConst.serverUrl + "s/ajax.jsp?req_method=user_bind_info&esid=" + actvty.esid + "&encrypt=" + encrypt;
                    // Type 2 sends the edited nickname, both passwords, the head image bytes and
                    // the edited birthday, and leaves the other three slots null.
                    signUpParam = new SignUpParam(actvty.editedNickName, null, null, actvty.oldPassword, actvty.newPassword,
                            actvty.headImageBytes, actvty.editedBirthday, null);
                } else if (requestType == 3) {
                    url = PubConst.serverUrl + "s/ajax.jsp?req_method=update_match_pwd&esid=" + actvty.esid + "&encrypt=" + encrypt;
                    // Type 3 fills only the old and new password slots.
                    signUpParam = new SignUpParam(null, null, null, actvty.oldPassword, actvty.newPassword,
                            null, null, null);
                } else if (requestType == 4) {
                    // Type 4 uses the same endpoint as type 2 but sends only the head image bytes.
                    url = PubConst.serverUrl + "s/ajax.jsp?req_method=user_bind_info&esid=" + actvty.esid + "&encrypt=" + encrypt;
                    signUpParam = new SignUpParam(null, null, null, null, null,
                            actvty.headImageBytes, null, null);
                }

                // The parameter object is serialized to JSON and sent as a single paramJson form
                // field.
                param = "paramJson=" + actvty.gson.toJson(signUpParam);
                reponse = HttpUtil.postRequest(url, param);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reponse;

    }

    /**
     * 处理任务执行前的操作
     */
    @Override
    protected final void onPreExecute() {
        // Type 1 gets a loading message; every other type gets a saving message.
        if(requestType == 1) {
            actvty.loadingDialog.showMessage("正在加载我的信息...");
        } else {
            actvty.loadingDialog.showMessage("正在保存...");
        }
        cancelled = false;
    }

    /**
     * 提示表单验证失败并关闭加载框
     */
    @Override
    protected final void onProgressUpdate(Integer... params) {
        // Reached only through publishProgress in fetchResponse, and the progress value is not
        // read.
        UiUtil.showToast(actvty, "未执行请求服务器操作, 因为表单验证失败!", true);
        actvty.loadingDialog.dismissLoading();
    }
}
