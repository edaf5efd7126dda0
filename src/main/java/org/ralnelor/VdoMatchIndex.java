/*
 * Runs a video-chat matching screen. onCreate tells any other running video screen to exit through
 * a private broadcast, builds a full-screen GL view with local and remote renderers, and
 * subscribes to a room through RoomConnector using the launch parameter or a default
 * "match_nobody" room. When ICE servers arrive, onIceServers builds a PeerConnection from the
 * factory and local stream held in SysAppService. Helper objects such as the observers, signaling
 * handler, receiver and click listener call back into package-visible members like sendMessage,
 * onRemoteStreamAdded and startRealView. hangUp is the teardown path for the back key and
 * onDestroy: it unregisters the receiver, detaches the renderer and stream, closes the connection
 * and signaling once under a flag, and finishes the activity.
 */
package org.ralnelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import app.netty.NettyClient;
import com.velnonor.world.callback.LoadListener;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.dialog.MatchCondDialog;
import com.velnonor.world.dialog.MatchSwipeDialog;
import com.velnonor.world.dialog.MatchWaitDialog;
import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.service.SysAppService;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;

@SuppressLint("NewApi")
public class VdoMatchIndex extends Activity implements LoadListener, IceServerCallback {

    /**
     * Read from AppUtil in onCreate and used as the sender id in the 2006 close requests and in
     * the default room built when no launch parameter is given.
     */
    String myEsid;

    private PeerConnectionFactory peerConnectionFactory;
    private VideoSource videoSource;
    /**
     * Set only in onPause when a videoSource exists, so onResume restarts capture only when
     * onPause stopped it.
     */
    private boolean capturePaused;
    PeerConnection peerConnection;

    /**
     * Both callback sets are created in onCreate over the same 0,0,10,10 region of the GL view.
     */
    VideoRenderer.Callbacks localCallbacks;
    private VideoRenderer.Callbacks remoteCallbacks;
    private AppRTCGLView glView;
    private VideoRenderer remoteRenderer;

    MediaConstraints sdpConstraints;
    Gson gson = new Gson();

    /**
     * Shared action for every video screen instance: this screen listens on it and also sends it
     * with function_flag set to VDO_ACTION_EXIT to close other instances.
     */
    private static final String VDO_RTC_RECEIVER = "com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG";
    private static final String VDO_ACTION_EXIT = "disconnect_and_exit_only";
    private static final String OP_RUN_FLAG_CACHE_KEY = "vdo_inx_is_run"; //用于标明当前界面正在运行
    /**
     * Intent extra holding the room JSON; onCreate reads it and startRealView passes it on under
     * the same key.
     */
    private static final String APPRTC_INIT_PARAM = "apprtc_init_param";
    private static final String PREF_DYSDATA = "dysdata";
    /**
     * Preference that defaults to true, so the swipe tip is scheduled on the first launch only.
     */
    private static final String IS_FIRST_USED_APP = "is_first_use_app";

    //****************************************************************************
    private TextView statusText;
    private LoadingDialog loadingDialog = null;//菊花等待
    MatchWaitDialog matchWaitDialog = null;//搜索匹配时
    MatchSwipeDialog matchSwipeDialog = null;//右滑(喜欢)或左滑(下一个)
    private float lastTouchX = 0F;//最后按下时在屏幕上的X坐标
    private float lastTouchY = 0F;//最后按下时在屏幕上的Y坐标

    //adapter
    private final PeerObserver2 peerObserver = new PeerObserver2(this);
    final SdpObserverImpl sdpObserver = new SdpObserverImpl(this);
    final SignalingListener signalingListener = new PeerSignalingHandler(this);

    /**
     * Receives this activity both as the context and as the IceServerCallback, which is how
     * onIceServers is reached; hangUp releases it and sets it to null.
     */
    RoomConnector roomConnector = new RoomConnector(this, signalingListener, this);

    //用于 StatusText 的参数
    private final ViewGroup.LayoutParams statusLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    //ice 候选列表
    LinkedList<IceCandidate> iceCandidateQueue = new LinkedList<>();

    //close锁,每次挂断操作需要 加同步锁
    private final Boolean[] closeLock = new Boolean[]{false};

    boolean canReport = false;

    private long remoteEsid = 0L;

    //私有的广播,用于 界面实例间通信
    private BroadcastReceiver matchReceiver = new VdoMatchReceiver(this);

    /**
     * 本类独有的方法
     */

    //把 sdp 中 audio 的 m 行 改成 首选 ISAC/16000
    static String preferISAC(String sdp) {
        // Splitting on CRLF drops trailing empty lines, and the rebuild appends CRLF after every
        // line, so "a\r\nb\r\n" round-trips unchanged.
        String[] sdpLines = sdp.split("\r\n");
        String isacPayload = null;
        // Group 1 captures the payload number; the optional trailing carriage return still lets
        // the line match if one is left.
        Pattern isacPattern = Pattern.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$");
        int audioLineIndex = -1;
        // Searches the whole SDP rather than only the audio section, and stops once both the
        // m=audio line and an ISAC/16000 rtpmap are found.
        for (int index = 0; index < sdpLines.length && (audioLineIndex == -1 || isacPayload == null); index++) {
            if (sdpLines[index].startsWith("m=audio ")) {
                audioLineIndex = index;
            } else {
                Matcher isacMatcher = isacPattern.matcher(sdpLines[index]);
                if (isacMatcher.matches()) {
                    isacPayload = isacMatcher.group(1);
                }
            }
        }
        // With either part missing, the SDP is returned untouched.
        if (audioLineIndex == -1) {
            Log.d("AppRTCDemoActivity", "No m=audio line, so can't prefer iSAC");
            return sdp;
        }
        if (isacPayload == null) {
            Log.d("AppRTCDemoActivity", "No ISAC/16000 line, so can't prefer iSAC");
            return sdp;
        }

        //前三项保留,ISAC 放在第一个 payload
        String[] audioLineParts = sdpLines[audioLineIndex].split(" ");
        StringBuilder audioLine = new StringBuilder();
        audioLine.append(audioLineParts[0]).append(" ");
        audioLine.append(audioLineParts[1]).append(" ");
        audioLine.append(audioLineParts[2]).append(" ");
        audioLine.append(isacPayload);
        for (int partIndex = 3; partIndex < audioLineParts.length; partIndex++) {
            // Skips the ISAC payload in the original list, so it appears only once, in first
            // place.
            if (!audioLineParts[partIndex].equals(isacPayload)) {
                audioLine.append(" ").append(audioLineParts[partIndex]);
            }
        }
        sdpLines[audioLineIndex] = audioLine.toString();

        StringBuilder newSdp = new StringBuilder();
        for (String line : sdpLines) {
            newSdp.append(line).append("\r\n");
        }
        return newSdp.toString();
    }

    //往 json 中放值,出错时只打印
    static void jsonPut(JSONObject json, String key, Object value) {
        // A failed put is only printed, so the caller continues with the object lacking that key.
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开真正的视频界面并关闭本界面
    void startRealView(String initParam) {
        Intent intent = new Intent(this, VdoRealActvty.class);
        intent.setAction("android.intent.action.NewAppRtcVIEW");
        intent.putExtra(APPRTC_INIT_PARAM, initParam);
        // The next screen reads the room JSON from the same extra key that onCreate reads here.
        startActivity(intent);
        // Finishing leads to onDestroy, which runs hangUp(true) for this screen.
        finish();
    }

    //通过信令发送消息
    void sendMessage(JSONObject json) {
        // Signaling messages are serialized to a string and queued on roomConnector rather than
        // sent directly.
        roomConnector.enqueue(json.toString());
    }

    //远端 ice 候选已加入 peerConnection,之后的候选直接加入
    void onCandidatesDrained() {
        iceCandidateQueue = null;
    }

    //对方视频流已到,收起等待框
    void onRemoteStreamAdded() {
        // Both dialogs are built in onCreate, so this callback relies on onCreate having run.
        loadingDialog.dismiss();
        matchWaitDialog.showRemote();
    }

    /**
     * 挂断方法
     *
     * @param isByMyself 是否 自己挂断
     *                   注意: 此 挂断 是 关闭stream and peerConnection
     */
    void hangUp(boolean isByMyself) {

        //1 挂断时 特别注意 要把所有的 广播 取消掉
        unregisterHangupReceiver();

        //2只需手动移除本地绑定的拉流即可
        try {

            //注销拉流
            if (SysAppService.videoTrack != null && this.remoteRenderer != null) {
                // Detaching the renderer stops remote frames from reaching this screen's GL view;
                // setting it to null makes a repeated call skip this block.
                SysAppService.videoTrack.removeRenderer(this.remoteRenderer);
                this.remoteRenderer = null;
            }

            //注销推流
            if (this.peerConnection != null) {
                // The shared stream is only removed from the connection, not disposed;
                // SysAppService still holds it.
                this.peerConnection.removeStream(SysAppService.mediaStream);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //标记 没有媒体流数据
        PubConst.sessionCache.put("rtc_has_media_stream_data", "n");

        //同步关闭 peerConnection 和 信令
        try {
            synchronized (closeLock[0]) {//同步 挂断操作
                // The second and later calls return here, which also skips the bye, the 2006
                // request and finish.
                if (closeLock[0]) {
                    return;
                }
                closeLock[0] = true;//关闭锁加
                if (this.peerConnection != null) {
                    // Close comes before dispose, and the field is cleared afterwards so no code
                    // reaches a disposed connection.
                    this.peerConnection.close();
                    this.peerConnection.dispose();
                    this.peerConnection = null;
                }

                //挂断时销毁
                if(roomConnector != null){
                    /**
                     * 主动挂断时只发bye
                     */
                    if(isByMyself){//判断挂断人
                        // The bye is sent only when this side hangs up; a hang-up started by the
                        // peer just releases signaling.
                        roomConnector.enqueue("{\"type\": \"bye\"}");//通知对端 bye消息
                    }
                    roomConnector.release();
                    roomConnector = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isByMyself) {
            // The 2006 request carries the room channel from sessionCache, the same request that
            // sendCloseRequest builds.
            NettyRequest closeRequest = new NettyRequest(myEsid, "2006", null,
                    PubConst.sessionCache.get("room_channel_cache_key"));
            NettyClient.enqueue(gson.toJson(closeRequest));
        }
        // When called from onKeyDown, finishing leads to onDestroy calling hangUp(true) again,
        // which then returns at the lock check.
        finish();
    }

    //通知服务器 关闭房间
    void sendCloseRequest() {
        NettyRequest closeRequest = new NettyRequest(myEsid, "2006", null,
                PubConst.sessionCache.get("room_channel_cache_key"));
        NettyClient.enqueue(gson.toJson(closeRequest));
    }

    //释放全局的 media 对象
    private static void releaseMediaFactory() {
        try {
            // Disposes the shared factory and clears every SysAppService media reference, so a
            // later screen must rebuild them.
            SysAppService.peerConnectionFactory.dispose();
            SysAppService.videoCapturer = null;
            SysAppService.videoSource = null;
            SysAppService.peerConnectionFactory = null;
            SysAppService.mediaStream = null;
            SysAppService.videoTrack = null;
            SysAppService.audioTrack = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出时注销receiver
    final void unregisterHangupReceiver(){
        try {
            // unregisterReceiver throws if the receiver is not registered; the catch lets hangUp
            // run more than once.
            unregisterReceiver(matchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调接口的方法
     */

    @Override
    public final void onLoadStart() {

        try {
            // This activity serves both as the context and as the LoadListener of the
            // "match_friend" task.
            new MatchRequestTask(this, this).execute("match_friend");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onIceServers(List<PeerConnection.IceServer> iceServers) {

        // The factory must already exist in SysAppService; this screen does not create it.
        this.peerConnectionFactory = SysAppService.peerConnectionFactory;

        MediaConstraints pcConstraints = roomConnector.getPcConstraints();

        // Adds the RtpDataChannels option to the constraints object that roomConnector returns
        // before the connection is built from it.
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));

        // peerObserver receives the connection's ICE and stream events and forwards them to this
        // activity.
        peerConnection = peerConnectionFactory.createPeerConnection(iceServers,
                pcConstraints, this.peerObserver);

        if (roomConnector.getVideoConstraints() != null) {
            // The remote renderer is attached only when roomConnector reports video constraints.
            SysAppService.videoTrack.addRenderer(remoteRenderer);
        }

        roomConnector.getPcConstraints();
        // Adds the shared local stream held in SysAppService.
        peerConnection.addStream(SysAppService.mediaStream, new MediaConstraints());
    }

    @Override
    public final void onFinish() {

    }

    //*************************************************ui逻辑**********************************************************************************

    //条件 dialog
    public final void showCondDialog() {
        // A failure to show the dialog is only printed.
        try {
            new MatchCondDialog(this).showWithAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Point displaySize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // getSize here, unlike getRealSize in onCreate, excludes system decorations, so the GL
            // view may get a smaller size after rotation than at startup.
            getWindowManager().getDefaultDisplay().getSize(displaySize);
        } else {
            displaySize = new Point(UiUtil.getScreenWidth(this), UiUtil.getScreenHeight(this));
        }
        this.glView.updateDisplaySize(displaySize);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle b) {

        super.onCreate(b);

        /**
         * 一. 关闭其他界面 -----------------------------------
         */

        //1 关闭其他 rtc 页面
        Intent intent = new Intent(VDO_RTC_RECEIVER);
        // Sent before this instance registers its own receiver, so only other running instances
        // get the exit signal.
        intent.putExtra("function_flag", VDO_ACTION_EXIT);
        sendBroadcast(intent, null);

        //2 声明变量,该实例运行,确保只有一个在运行
        this.myEsid = AppUtil.getMyEsid(this);
        PubConst.sessionCache.put(OP_RUN_FLAG_CACHE_KEY, "1");

        /**
         * 二. 申明对象-----------------------------------
         */

        //初始化 各种 异步任务 弹框
        loadingDialog = new LoadingDialog(this,true);
        // All three dialogs share one loading spinner.
        matchWaitDialog = new MatchWaitDialog(this, loadingDialog);
        matchSwipeDialog = new MatchSwipeDialog(this,loadingDialog);

        //注册 广播
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above the receiver is registered as not exported, so only this
                // app's broadcasts reach it; older versions register without the flag.
                registerReceiver(matchReceiver, new IntentFilter(VDO_RTC_RECEIVER), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(matchReceiver, new IntentFilter(VDO_RTC_RECEIVER));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //异常处理
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        //visual setup
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Point displaySize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize includes the system bars, which matches the full-screen flag set just
            // above.
            getWindowManager().getDefaultDisplay().getRealSize(displaySize);
        } else {
            displaySize = new Point(UiUtil.getScreenWidth(this), UiUtil.getScreenHeight(this));
        }
        this.glView = new AppRTCGLView(this, displaySize);
        // The view must be set before VideoRendererGui.create is called.
        VideoRendererGui.setView(glView);

        this.localCallbacks = VideoRendererGui.create(0, 0, 10, 10,"local");
        this.remoteCallbacks = VideoRendererGui.create(0, 0, 10, 10, "remote");
        this.remoteRenderer = new VideoRenderer(remoteCallbacks);

        /**
         监听整个界面
         */
        glView.setOnClickListener(new VdoMatchClickListener(this));

        // statusText is then overlaid on top of the GL view with addContentView.
        setContentView(glView);
        statusText = new TextView(this);
        statusText.setTextColor(Color.BLACK);
        statusText.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusText.setAlpha(0.4f);
        }
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5f);
        statusText.setVisibility(View.INVISIBLE);
        addContentView(statusText, statusLayoutParams);

        //设置音频模式,关闭外放
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Keeps the current audio mode unless a wired headset is on, in which case it switches
            // to in-call mode; the speaker is turned off in both cases.
            int mode = AudioManager.MODE_CURRENT;
            if (am.isWiredHeadsetOn()) {
                mode = AudioManager.MODE_IN_CALL;
            }
            am.setMode(mode);
            am.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * SDP约束
         * 设置音视频传输开关
         */

        this.sdpConstraints = new MediaConstraints();
        // Asks to receive both audio and video in offers and answers.
        this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio", "true"));
        this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo", "true"));

        /**
         * 每次onCreate 需要subscribe一下
         * 参数从 intent 获取
         */

        String value = getIntent().getStringExtra(APPRTC_INIT_PARAM);

        //修正 空的初始化 参数
        if (AppUtil.isEmpty(value)) {
            // Without a launch parameter, a room with this user's id, 0 and "match_nobody" is used
            // instead.
            AppRtcRoom appRtcRoom = new AppRtcRoom(this.myEsid, 0, "match_nobody", null, null, null);
            value = this.gson.toJson(appRtcRoom);
        }

        roomConnector.subscribe(value, null, null);

        /**
         * 显示匹配等待框,首次使用时延时执行
         */
        try {
            // The wait dialog is shown on every launch, before the first-use check.
            matchWaitDialog.showAndStart();

            SharedPreferences pref = getSharedPreferences(PREF_DYSDATA, Context.MODE_PRIVATE);
            boolean isFirstUsedApp = pref.getBoolean(IS_FIRST_USED_APP, true);

            if (isFirstUsedApp) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean(IS_FIRST_USED_APP, false);
                // The flag is committed synchronously before the tip is scheduled, so the tip
                // never shows again even if the screen closes within the 3555 ms delay.
                editor.commit();

                glView.postDelayed(new SwipeTipRunnable(this),3555L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // If hangUp has already run, this call returns at the lock check and sends nothing more.
        hangUp(true); // 注销逻辑写入了 hangup()
        try {
            // The three dismiss calls share one try block, so a failure in one skips the rest.
            loadingDialog.dismiss();
            matchWaitDialog.dismiss();
            matchSwipeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back counts as this side hanging up, so a bye and a close request are sent.
            hangUp(true);//返回
            isConsumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            isConsumed = true;//home
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    //===============================================退出 生命周期
    @Override
    public void onPause() {
        super.onPause();
        glView.onPause();
        // Capture stops while paused and is marked so that onResume restarts only what it stopped.
        if (this.videoSource != null) {
            videoSource.stop();
            capturePaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GL view must resume together with the activity, mirroring onPause.
        glView.onResume();
        if (this.videoSource != null && capturePaused) {
            videoSource.restart();
        }
    }
}
