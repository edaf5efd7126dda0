/*
 * Opens the forgot-password web page. On click it reads the stored esid, asks the application for
 * a token generated from it, and starts ZaraWebActivity with link_go_page set to the page path,
 * carrying both values as query parameters.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

import com.velnonor.world.DysApplication;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.ZaraWebActivity;

final class ForgetPasswordClickListener implements View.OnClickListener {

  final LoginActvty activity;

  ForgetPasswordClickListener(final LoginActvty activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    String esid = AppUtil.getMyEsid(activity);
    String encrypt = DysApplication.getInstance().generate(esid, -1L);
    Intent intent = new Intent(activity, ZaraWebActivity.class);
    intent.putExtra("link_go_page", "match/forget_pwd.html?esid=" + esid + "&encrypt=" + encrypt);
    activity.startActivity(intent);
  }
}
