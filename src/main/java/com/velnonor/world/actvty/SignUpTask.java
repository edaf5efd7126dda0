/*
 * Validates one step of the SignUpActvty form and posts the collected data to the server.
 * onPreExecute reads the current step's fields: step 1 reads nickname, email, phone and password,
 * and step 2 reads birthday, sex and avatar bytes. On a missing or invalid value it shows a toast,
 * cancels the task and sets validationFailed. When the flag is set, requestSignUp only publishes
 * progress; otherwise it sends a user_bind_info request with the values as JSON. onPostExecute
 * passes a success reply's data map to the activity or shows an error.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.entitys.SignUpParam;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

final class SignUpTask extends AsyncTask {
    private Activity activity;
    final SignUpActvty signUpActivity;
    /**
     * onPreExecute sets this when a field check fails and clears it when every check passes.
     * requestSignUp reads it to decide whether to send the request.
     */
    private boolean validationFailed = false;
    private String nickName;
    private String emailAddr;
    private String phone;
    private String password;
    private String birthday;
    private Integer userSex;

    public SignUpTask(SignUpActvty actvty, Activity activity) {
        signUpActivity = actvty;
        this.activity = activity;
    }

    /**
     * Returns the raw reply, or null when validation failed or any step threw.
     */
    private String requestSignUp() {
        String valueOf = null;
        try {
            if (validationFailed) {
                publishProgress(50);
            } else {
                String esid = AppUtil.getMyEsid(activity);
                DysApplication instance = DysApplication.getInstance();
                SignUpActvty signUpActivity_ = signUpActivity;
                String generate = instance.generate(esid, -1L);
                // The query carries the device esid and an encrypt value generated from it. The
                // form data goes in the body as a paramJson field.
                StringBuilder append = new StringBuilder(String.valueOf(PubConst.serverUrl)).append("s/ajax.jsp?req_method=user_bind_info&esid=");
                append.append(esid);
                append.append("&encrypt=");
                append.append(generate);
                // Fields the current step's onPreExecute did not read are still null when sent.
                // headBytes is taken straight from the activity.
                SignUpParam signUpParam_ = new SignUpParam(nickName, emailAddr, phone, null,
                        password, signUpActivity_.headBytes, birthday, userSex);
                valueOf = HttpUtil.postRequest(append.toString(), "paramJson=" + new Gson().toJson(signUpParam_));
            }
        } catch (Exception exception_1) {
            exception_1.printStackTrace();
        }
        return valueOf;
    }

    protected final Object doInBackground(Object... params) {
        return requestSignUp();
    }

    protected final void onPostExecute(Object obj) {
        // A null reply parses to null and takes the generic toast path.
        RepJsonData repJsonData_ = (RepJsonData) new Gson().fromJson((String) obj, RepJsonData.class);
        // Code "0" passes the data map to the activity and leaves the loading dialog to it. Code
        // "1" shows the server's return description. Any other code, or no parsed reply, shows a
        // generic toast. Both failure paths close the dialog.
        if (repJsonData_ != null && "0".equalsIgnoreCase(repJsonData_.getReturn_code())) {
            signUpActivity.onSignUpSuccess(repJsonData_.getData_map());
        } else if (repJsonData_ == null || !"1".equalsIgnoreCase(repJsonData_.getReturn_code())) {
            UiUtil.showToast(signUpActivity, "", true);
            signUpActivity.loadingDialog.dismiss();
        } else {
            UiUtil.showToast(signUpActivity, repJsonData_.getReturn_desc(), true);
            signUpActivity.loadingDialog.dismiss();
        }
    }

    protected final void onPreExecute() {
        EditText nickNameEdit;
        EditText emailAddrEdit;
        EditText mobileEdit;
        TextView birthdayText;
        LinearLayout sexWrap;
        // Step 1 needs a nickname, a phone number and a password longer than 3 characters after
        // trimming. The email is read but not checked. Example: the password " abc " trims to 3
        // characters and is rejected.
        if (signUpActivity.step == 1) {
            nickNameEdit = (EditText) activity.findViewById(R.id.nick_name_edit);
            emailAddrEdit = (EditText) activity.findViewById(R.id.email_addr_edit);
            mobileEdit = (EditText) activity.findViewById(R.id.mobile_edit);
            EditText passwordEdit = (EditText) activity.findViewById(R.id.password_edit);
            nickName = nickNameEdit.getText().toString();
            emailAddr = emailAddrEdit.getText().toString();
            phone = mobileEdit.getText().toString();
            password = passwordEdit.getText().toString();
            if (AppUtil.isEmpty(nickName)) {
                UiUtil.showToast(signUpActivity, "", true);
                // Each failed check cancels the task, sets validationFailed and returns before the
                // loading dialog is shown.
                cancel(true);
                validationFailed = true;
                return;
            } else if (AppUtil.isEmpty(phone)) {
                UiUtil.showToast(signUpActivity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801!", true);
                cancel(true);
                validationFailed = true;
                return;
            }
            phone.trim().length();
            if (AppUtil.isEmpty(password)) {
                UiUtil.showToast(signUpActivity, "", true);
                cancel(true);
                validationFailed = true;
                return;
            } else if (password.trim().length() <= 3) {
                UiUtil.showToast(signUpActivity,
                        "\u767b\u5f55\u5bc6\u7801\u957f\u5ea6\u5fc5\u987b\u5927\u4e8e3\u4e2a\u5b57\u7b26!", true);
                cancel(true);
                validationFailed = true;
                return;
            }
        } else if (signUpActivity.step == 2) {
            birthdayText = (TextView) activity.findViewById(R.id.birthday_txt_val);
            sexWrap = (LinearLayout) activity.findViewById(R.id.sex_wrap);
            birthday = birthdayText.getText().toString();
            // The sex value is the tag stored on the sex_wrap layout. It must parse as an integer,
            // and values of 0 or less are rejected.
            userSex = Integer.parseInt(sexWrap.getTag().toString());
            // Step 2 checks the avatar bytes first, then the birthday text, then the sex.
            if (signUpActivity.headBytes == null || signUpActivity.headBytes.length <= 0) {
                UiUtil.showToast(signUpActivity, "\u8bf7\u8bbe\u7f6e\u4e00\u5f20\u56fe\u7247\u4f5c\u4e3a\u5934\u50cf!", true);
                cancel(true);
                validationFailed = true;
                return;
            } else if (AppUtil.isEmpty(birthday)) {
                UiUtil.showToast(signUpActivity, "", true);
                cancel(true);
                validationFailed = true;
                return;
            } else if (userSex == null || userSex <= 0) {
                UiUtil.showToast(signUpActivity, "", true);
                cancel(true);
                validationFailed = true;
                return;
            }
        }
        if (signUpActivity.step == 1) {
            signUpActivity.loadingDialog.showMessage("");
        } else {
            signUpActivity.loadingDialog.showMessage("");
        }
        // Reached only when every check of the current step passed. Clearing the flag lets
        // requestSignUp send the request.
        validationFailed = false;
    }

    /**
     * Triggered by the publishProgress call in requestSignUp when validationFailed is set. It
     * shows a fixed toast and closes the loading dialog.
     */
    protected final void onProgressUpdate(Object... objArr) {
        UiUtil.showToast(signUpActivity,
                "\u672a\u6267\u884c\u8bf7\u6c42\u670d\u52a1\u5668\u64cd\u4f5c, \u56e0\u4e3a\u8868\u5355\u9a8c\u8bc1\u5931\u8d25!",
                true);
        signUpActivity.loadingDialog.dismiss();
    }
}
