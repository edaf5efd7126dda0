/*
 * Runs the login screen and finishes the login flow. onCreate shows the title bar and wires the
 * press buttons, the forgot-password link and an underlined sign-up link, each handler receiving
 * this activity. onLoginSuccess takes a result map, parses its "login_vo_info" JSON into MyInfoVo,
 * and writes the head image bytes and the raw JSON into the app data directory. It also copies
 * identity fields into the "dysdata" preferences, then opens MyHomeActvty and closes this screen.
 * loadingDialog is created in onCreate and is used later by onLoginSuccess and onDestroy.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.UiUtil;

import java.util.Map;

public class LoginActvty extends Activity {

    LoadingDialog loadingDialog;

    // Saves the logged-in user's info locally and opens the home screen.
    static void onLoginSuccess(LoginActvty actvty, Map map) {
        // The method is static and takes the activity explicitly, so it relies on onCreate having
        // already set loadingDialog.
        actvty.loadingDialog.showMessage("正在加载...");
        // String.valueOf turns a missing entry into the text "null" rather than passing a null
        // reference to Gson.
        String infoJson = String.valueOf(map.get("login_vo_info"));
        MyInfoVo myInfo = new Gson().fromJson(infoJson, MyInfoVo.class);
        MatchFileStore.saveBytes(myInfo.getHead_byte_arr(), AppUtil.getAppDataDir(actvty), "match_tmp_head.jpg");
        MatchFileStore.saveText(infoJson, AppUtil.getAppDataDir(actvty), "match_my_info.match");
        String nickName = myInfo.getNick_name();
        String userCity = myInfo.getUser_city();
        String account = myInfo.getAccount();
        String myEsid = myInfo.getMy_esid();
        String userId = myInfo.getUser_id().toString();
        SharedPreferences.Editor editor = actvty.getSharedPreferences("dysdata", 0).edit();
        // Nickname and city share one key, joined by a newline. For example, "Ann" and "Paris" are
        // stored as "Ann\nParis".
        editor.putString("after_login_info_to_sp",
                new StringBuilder(String.valueOf(nickName)).append("\n").append(userCity).toString());
        editor.putString("install_account", account);
        editor.putString("install_esid", myEsid);
        editor.putString("install_userid", userId);
        editor.commit();
        editor.commit();
        editor.commit();
        // The home screen is started before finish(), so this login screen is not left on the back
        // stack behind it.
        actvty.startActivity(new Intent(actvty, MyHomeActvty.class));
        UiUtil.showToast(actvty, "登录成功!", true);
        actvty.finish();
    }

    /**
     * Left empty so the default back action does nothing here. onKeyDown handles the back key by
     * finishing instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_layout);
        loadingDialog = new LoadingDialog(this);

        getIntent().getStringExtra("param");

        UiUtil.bindPressButtons(this, new LoginFinisher(this), new LoginTaskStarter(this), false);

        ((RelativeLayout) findViewById(R.id.relative_layout_title_bar)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.image_view_title_icon)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.linearLayout_title_back)).setVisibility(View.VISIBLE);
        TextView titleTxtView = ((TextView) findViewById(R.id.text_view_title_txt));
        titleTxtView.setVisibility(View.VISIBLE);
        final String loginBindPhone = "登录(绑定手机)";
        titleTxtView.setText(loginBindPhone);
        ((ImageView) findViewById(R.id.img_view_title)).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.forget_password_id)).setOnClickListener(new ForgetPasswordClickListener(this));

        TextView signUpTextView = ((TextView) findViewById(R.id.sign_up_id));
        final String signUpString = signUpTextView.getText() + "";
        // Pads the existing sign-up text with a space on each side and wraps it in <u>, so it
        // shows as an underlined link.
        CharSequence html = Html.fromHtml("<u> " + signUpString + " </u>");
        signUpTextView.setText(html);
        signUpTextView.setOnClickListener(new SignUpClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Sent whenever this screen is destroyed, whether or not login succeeded, with the flag
        // "re_connect_netty_server".
        Intent serviceIntent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
        serviceIntent.putExtra("function_flag", "re_connect_netty_server");
        sendBroadcast(serviceIntent, null);

        // Dismissal is wrapped so that an exception is only logged and super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and Home is swallowed by returning true. Every other key falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
