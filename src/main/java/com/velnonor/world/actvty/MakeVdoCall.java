/*
 * Runs the outgoing video-call screen. onCreate registers DirectVideoReceiver for the VIDEO_RTC
 * action and reads the partner's details from intent extras. It refuses a call to the user's own
 * id, shows the partner's name, city and head image, and queues a "2012" NettyRequest whose
 * DirectVdoInfo carries 0. The back key calls cancelCall, which queues a "2018" request carrying 5
 * and finishes. Both requests attach the sessionCache entry "room_channel_cache_key". onDestroy
 * broadcasts "show_direct_vdo_btn", unregisters the receiver and stops SoundManager playback.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.entitys.DirectVdoInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.SoundManager;
import com.velnonor.world.util.UiUtil;
import app.netty.NettyClient;

public class MakeVdoCall extends Activity {

    private LoadingDialog loadingDialog = null;

    private String headPath;

    private String partnerEsid;
    private String myEsid;

    private String partnerNickName;

    private String partnerCity;

    private String followTime;

    private String partnerUid;

    /**
     * Created with this activity at construction time. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver videoRtcReceiver = new DirectVideoReceiver(this);

    final void cancelCall() {
        // This local shadows the myEsid field and reads the id afresh from AppUtil.
        final String myEsid = AppUtil.getMyEsid(this);

        // Only the partner id and the value 5 are set, and the other fields stay null. The request
        // built in onCreate has the same shape with 0 instead.
        DirectVdoInfo deleteVdoInfo = new DirectVdoInfo(partnerEsid,
                null,
                null,
                5,
                null);
        Gson gson = new Gson();
        String jsonInfo = gson.toJson(deleteVdoInfo);
        NettyRequest callRequestInst = new NettyRequest(myEsid, "2018", jsonInfo, PubConst.sessionCache.get("room_channel_cache_key"));
        Gson sendGson = new Gson();
        String sendMsgJson = sendGson.toJson(callRequestInst);

        NettyClient.enqueue(sendMsgJson);

        // The request is queued before finish(), so it is sent even though finish leads on to
        // onDestroy's cleanup.
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_call_layout);


        myEsid = AppUtil.getMyEsid(this);

        // String.valueOf turns a null user id into the text "null", which is then compared against
        // the partner uid below.
        String myUserId = String.valueOf(AppUtil.getMyInfo(this).getUser_id());
        if (myUserId == null) {
            myUserId = "";
        }

        // A failed registration is only logged, so the screen still opens and the call request is
        // still sent.
        try {
            IntentFilter hostConfigFilter = new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
            // From Android 13 (TIRAMISU) the export flag is passed explicitly.
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(videoRtcReceiver, hostConfigFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(videoRtcReceiver, hostConfigFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();

        intent.getStringExtra("param");
        headPath = intent.getStringExtra("head_path");
        partnerEsid = intent.getStringExtra("huoban_esid");
        partnerNickName = intent.getStringExtra("huoban_nick_name");
        partnerCity = intent.getStringExtra("huoban_city");
        followTime = intent.getStringExtra("guanzhu_time");
        partnerUid = intent.getStringExtra("huoban_uid");

        // Falls back to the uid when no esid was passed. For example, esid "" and uid "42" give a
        // partnerEsid of "42".
        partnerEsid = AppUtil.isEmpty(partnerEsid) ? partnerUid : partnerEsid;

        // Registration has already happened at this point, so the early finish still reaches
        // onDestroy with a registered receiver to remove.
        if (myUserId.equals(partnerUid)) {
            UiUtil.showToast(this, "不能和自己视频聊天!", true);
            finish();
            return;
        }

        ImageView head = ((ImageView) findViewById(R.id.make_vdo_call_head_pic));
        ImageView hangUp = ((ImageView) findViewById(R.id.speak_loud_img_view_id));

        TextView titleTxtView = ((TextView) findViewById(R.id.make_vdo_call_info_id));
        TextView cityTxtView = ((TextView) findViewById(R.id.follow_time_id));
        titleTxtView.setText(partnerNickName);
        cityTxtView.setText(partnerCity);

        // The listener is given the same view it is attached to.
        hangUp.setOnTouchListener(new CallButtonTouchListener(this, hangUp));

        DirectVdoInfo vdoRequestInfo = new DirectVdoInfo(partnerEsid,
                null,
                null,
                0,
                null);

        Gson gsonInst = new Gson();
        String jsonInfo = gsonInst.toJson(vdoRequestInfo);

        // Fetches the esid again through AppUtil rather than using the myEsid field set above.
        NettyRequest vdoRequest = new NettyRequest(AppUtil.getMyEsid(this), "2012", jsonInfo, PubConst.sessionCache.get("room_channel_cache_key"));
        Gson sendGson = new Gson();
        String vdoRequestJson = sendGson.toJson(vdoRequest);

        NettyClient.enqueue(vdoRequestJson);

        // The URL is PubConst.imgUrl plus headPath. A missing extra would append the text "null".
        ImageLoader.getInstance().displayImage(PubConst.imgUrl + headPath, head, DysApplication.simpleImageOptions);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    String failMessage = "";

    @Override
    protected void onDestroy() {
        try {
            // Each cleanup step has its own try, so a failure in one does not skip the steps after
            // it.
            Intent serviceIntent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
            serviceIntent.putExtra("function_flag", "show_direct_vdo_btn");
            sendBroadcast(serviceIntent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            unregisterReceiver(videoRtcReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every exit, including an early finish for a self-call.
        SoundManager.getInstance().controlPlayback("stop");

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through cancelCall, so leaving the screen also sends the cancel request.
        // Home is swallowed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            cancelCall();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
