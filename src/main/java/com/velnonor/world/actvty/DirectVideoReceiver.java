/*
 * Listens for the VIDEO_RTC_ZHUAN_YONG broadcast for a MakeVdoCall screen and branches on its
 * function_flag extra. A failed direct-video invitation decodes direct_vdo_param with Gson, sets
 * failMessage from its state, and schedules DirectVideoExitRunnable on the screen's root view to
 * show the message and close the screen. A success flag does nothing. no_bye_pre_and_go_next
 * passes apprtc_init_param to VdoRealActvty and closes the calling screen.
 */
package com.velnonor.world.actvty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.entitys.DirectVdoInfo;

import org.ralnelor.VdoRealActvty;

final class DirectVideoReceiver extends BroadcastReceiver {
  /**
   * The owning call screen. Its failMessage is written here and read later by
   * DirectVideoExitRunnable, and it also serves as the context for the view lookup and the next
   * activity.
   */
  final MakeVdoCall makeVdoCall;

  DirectVideoReceiver(final MakeVdoCall makeVdoCall) {
    this.makeVdoCall = makeVdoCall;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {

    String action = intent.getAction();
    // Broadcasts with any other action are ignored, as are function_flag values that none of the
    // branches below match.
    if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(action)) {
      String functionFlag = intent.getStringExtra("function_flag");
      if ("invite_direct_video_fail".equals(functionFlag)) {
        String directVidParam = intent.getStringExtra("direct_vdo_param");
        DirectVdoInfo directVdoInfo = new Gson().fromJson(directVidParam, DirectVdoInfo.class);
        // States 1 and 4 share a message, and any other state leaves failMessage as it was. A
        // missing state or direct_vdo_param throws here.
        int state = directVdoInfo.getState().intValue();
        if (1 == state) {
          this.makeVdoCall.failMessage = "对方正在和他人视频或不在线!";
        } else {
          state = directVdoInfo.getState().intValue();
          if (2 == state) {
            this.makeVdoCall.failMessage = "对方暂时离开, 请稍候再试!";
          } else {
            state = directVdoInfo.getState().intValue();
            if (3 == state) {
              this.makeVdoCall.failMessage = "对方拒绝了您的视频请求!";
            } else {
              state = directVdoInfo.getState().intValue();
              if (4 == state) {
                this.makeVdoCall.failMessage = "对方正在和他人视频或不在线!";
              }
            }
          }
        }
        // The exit runnable reads failMessage when it runs, after the getWaitSecondExit value,
        // which postDelayed takes as milliseconds.
        View waitView = this.makeVdoCall.findViewById(R.id.activity_make_vdo_call);
        DirectVideoExitRunnable exitRunnable = new DirectVideoExitRunnable(this);
        Long waitSecond = directVdoInfo.getWaitSecondExit();
        waitView.postDelayed(exitRunnable, waitSecond.longValue());
      } else if ("invite_direct_video_success".equals(functionFlag)) {
        // nothing to do when the invitation succeeded
      } else {
        boolean isNoBiyeAndNext = "no_bye_pre_and_go_next".equals(functionFlag);
        if (isNoBiyeAndNext) {
          String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
          // The video screen gets the init parameter unchanged plus src_flag "from_direct_vdo".
          // finish follows startActivity, so the call screen closes once the video screen has been
          // launched.
          Intent videoIntent = new Intent(this.makeVdoCall, VdoRealActvty.class);
          videoIntent.putExtra("apprtc_init_param", apprtcInitParam);
          videoIntent.putExtra("src_flag", "from_direct_vdo");
          this.makeVdoCall.startActivity(videoIntent);
          this.makeVdoCall.finish();
        }
      }
    }
  }
}
