/*
 * Validates and submits the login form of a LoginActvty. onPreExecute reads the username and
 * password from the host's fields and either rejects the form with a toast or shows the loading
 * dialog. doInBackground posts a match_login request. onPostExecute parses the reply and then
 * either passes data_map to LoginActvty.onLoginSuccess or shows an error toast. LoginTaskStarter
 * creates and runs the task.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import java.net.URLEncoder;
import java.util.Map;

final class LoginTask extends AsyncTask {

  private String username;
  private String password;
  /**
   * Set in onPreExecute. When true, sendLoginRequest skips the network call and publishes progress
   * instead.
   */
  private boolean formInvalid = false;
  final LoginActvty loginActvty;
  /**
   * The activity whose views hold the form and whose context supplies the esid. LoginTaskStarter
   * passes the same LoginActvty for both this field and loginActvty.
   */
  private Activity host;

  public LoginTask(final LoginActvty loginactvty, final Activity activity) {
    this.host = activity;
    this.loginActvty = loginactvty;
  }

  private String sendLoginRequest() {
    String nullProtectJson = null;
    try {
      if (this.formInvalid) {
        // The value 50 is not read: onProgressUpdate shows the same toast for any value, and this
        // method then returns null.
        publishProgress(new Integer[] {Integer.valueOf(50)});
      } else {
        Activity ctx = this.host;
        String esid = AppUtil.getMyEsid(ctx);
        DysApplication instance = DysApplication.getInstance();
        String encrypt = instance.generate(esid, -1L);
        StringBuilder loginUrl = new StringBuilder(String.valueOf(PubConst.serverUrl));
        String loginUrlString = loginUrl
            .append("s/ajax.jsp?req_method=match_login&encrypt=").append(encrypt)
            .toString();
        // Credentials go in the POST body as account=...&pwd=..., while encrypt travels in the
        // URL. Values are URL-encoded as UTF-8.
        StringBuilder params = new StringBuilder("account=").append(URLEncoder.encode(this.username, "UTF-8"));
        String postParams = params.append("&pwd=").append(URLEncoder.encode(this.password, "UTF-8")).toString();
        nullProtectJson = HttpUtil.postRequest(loginUrlString, postParams);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return nullProtectJson;
  }

  @Override
  protected final Object doInBackground(final Object[] params) {
    return this.sendLoginRequest();
  }

  @Override
  protected final void onPostExecute(final Object result) {

    String loginResponseText = (String) result;
    // Dismissed before parsing, so the dialog closes on every reply, null included.
    loginActvty.loadingDialog.dismissLoading();
    Class<RepJsonData> loginClassType = RepJsonData.class;
    RepJsonData loginJsonData = null;
    try {
      // Malformed JSON is caught and leaves loginJsonData null, which leads to the generic toast
      // below.
      loginJsonData = new Gson().fromJson(loginResponseText, loginClassType);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    // "0" hands data_map to onLoginSuccess and "1" shows the server's return_desc. Anything else,
    // including a null or unreadable reply, shows a generic retry toast.
    if (null != loginJsonData && "0".equalsIgnoreCase(loginJsonData.getReturn_code())) {
      Map loginResDataMap = loginJsonData.getData_map();
      LoginActvty.onLoginSuccess(loginActvty, loginResDataMap);
    } else if (null != loginJsonData && "1".equalsIgnoreCase(loginJsonData.getReturn_code())) {
      UiUtil.showToast(loginActvty, loginJsonData.getReturn_desc(), true);
    } else {
      UiUtil.showToast(loginActvty, "登录失败, 请重试!", true);
    }
  }

  @Override
  protected final void onPreExecute() {
    Activity ctx = this.host;
    EditText usernameText = (EditText) ctx.findViewById(R.id.login_text_username);
    EditText passwordText = (EditText) ctx.findViewById(R.id.login_text_password);
    Editable usernameEditable = usernameText.getText();
    // The text is read on the UI thread here; the background request uses only these stored
    // strings.
    this.username = usernameEditable.toString();
    Editable passwordEditable = passwordText.getText();
    this.password = passwordEditable.toString();
    boolean isEmptyUsername = AppUtil.isEmpty(this.username);
    // The username is checked first, so when both fields are empty only the username toast shows
    // and that field takes focus.
    if (isEmptyUsername) {
      UiUtil.showToast(loginActvty, "请输入用户名!", true);
      usernameText.requestFocus();
      cancel(true);
      formInvalid = true;
    } else if (AppUtil.isEmpty(this.password)) {
      UiUtil.showToast(loginActvty, "请输入密码!", true);
      passwordText.requestFocus();
      cancel(true);
      formInvalid = true;
    } else {
      loginActvty.loadingDialog.showMessage("正在登录...");
      formInvalid = false;
    }
  }

  @Override
  protected final void onProgressUpdate(final Object[] progress) {

    // Runs on the UI thread after publishProgress. It also closes the loading dialog, which
    // onPreExecute did not show on the rejected path.
    UiUtil.showToast(loginActvty, "未执行请求服务器操作, 因为表单验证失败!", true);
    this.loginActvty.loadingDialog.dismissLoading();
  }
}
