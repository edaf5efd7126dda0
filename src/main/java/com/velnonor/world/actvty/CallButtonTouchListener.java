/*
 * Gives the call button a pressed look while it is held and cancels the call on release.
 * ACTION_DOWN sets one background, and ACTION_UP sets the other and calls cancelCall on the owning
 * MakeVdoCall.
 */
package com.velnonor.world.actvty;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class CallButtonTouchListener implements View.OnTouchListener {
  final MakeVdoCall call;
  private final ImageView callButton;

  CallButtonTouchListener(final MakeVdoCall callAcivity, final ImageView imgView) {
    this.call = callAcivity;
    this.callButton = imgView;
  }

  @Override
  public final boolean onTouch(final View callBtn, final MotionEvent event) {

    if (MotionEvent.ACTION_DOWN == event.getAction()) {
      this.callButton.setBackgroundResource(R.drawable.call_down_normal);
    } else if (MotionEvent.ACTION_UP == event.getAction()) {
      this.callButton.setBackgroundResource(R.drawable.call_down_return);
      call.cancelCall();
    }
    // Returning true for every event, ACTION_DOWN included, keeps the gesture on this view, so
    // ACTION_UP arrives here.
    return true;
  }
}
