/*
 * On click, opens SignUpActvty with signup_step set to the signup_actvty_phone layout id, then
 * finishes the login screen so it is removed from the back stack.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

import com.velnonor.world.R;

final class SignUpClickListener implements View.OnClickListener {
  final LoginActvty activity;

  SignUpClickListener(final LoginActvty activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    Intent intent = new Intent(activity, SignUpActvty.class);
    intent.putExtra("signup_step", R.layout.signup_actvty_phone);
    activity.startActivity(intent);
    activity.finish();
  }
}
