/*
 * Runs a one-to-one WebRTC video chat screen that shows a waiting dialog and loops a bundled match
 * video on a SurfaceView while a partner is being matched. onCreate builds the dialogs, the GL
 * renderers and the stats view, then passes the launch parameters to a RoomConnector. When ICE
 * servers arrive through onIceServers, the peer connection factory and the local camera and audio
 * tracks are created and attached. Helper objects such as observers, listeners and the receiver
 * get the activity and reach its state through the static package-level methods. disconnect tears
 * down the WebRTC objects at most once and is reached from the back key, onDestroy and
 * requestDisconnect.
 */
package org.ralnelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.dialog.MatchWaitDialog;
import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import app.netty.NettyClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Implements the MediaPlayer and SurfaceHolder callbacks for the looping match video and
 * IceServerCallback for WebRTC setup; NewApi lint is suppressed because newer calls are guarded by
 * SDK_INT checks at runtime.
 */
@SuppressLint("NewApi")
public class OldVdoFakeActvty_bak extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, IceServerCallback {
    /**
     * Process-wide flag, so PeerConnectionFactory.initializeAndroidGlobals runs only once even
     * when the activity is started again through relaunch.
     */
    private static boolean globalsInitialized = false;
    /**
     * Registered in onCreate for the VIDEO_RTC_ZHUAN_YONG action and unregistered at the start of
     * disconnect.
     */
    private BroadcastReceiver commandReceiver = new VideoRtcReceiver(this);
    LoadingDialog waitDialog = null;
    MatchWaitDialog matchDialog = null;
    private String launchSource = null;
    float touchDownPos = 0.0f;
    float touchUpPos = 0.0f;
    private MediaPlayer mediaPlayer;
    private SurfaceView matchSurfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Filled by the first playMatchVideo call and reused afterwards, so the asset is copied at
     * most once per activity instance.
     */
    private String videoPath;
    private int videoHeight;
    private int videoWidth;

    private Toast toast;
    PeerConnection peerConnection;
    private PeerConnectionFactory peerConnectionFactory;
    AppRTCGLView glView;
    private VideoSource videoSource;
    private boolean videoSourceStopped;
    /**
     * The local callbacks cover the whole GL view (0,0 sized 100 by 100 percent); the remote ones
     * are a small inset at 77,4 sized 20 by 25, both created in onCreate.
     */
    VideoRenderer.Callbacks localRendererCallbacks = null;
    private VideoRenderer.Callbacks remoteRendererCallbacks = null;
    TextView statsView;

    /**
     * Built in onCreate with mandatory OfferToReceiveAudio and OfferToReceiveVideo both set to
     * true.
     */
    MediaConstraints sdpMediaConstraints;
    private final PeerEventObserver peerObserver = new PeerEventObserver(this, (byte) 0);
    final SdpResponseObserver sdpCallback = new SdpResponseObserver(this, (byte) 0);
    final SignalingListener signalingEvents = new SignalingEventHandler(this, (byte) 0);
    RoomConnector signalingClient = new RoomConnector(this, this.signalingEvents, this);
    LinkedList<IceCandidate> queuedIceCandidates = new LinkedList<>();
    /**
     * One-element array checked and set inside disconnect's synchronized block, so teardown runs
     * only on the first call.
     */
    final Boolean[] disposedFlag = {false};
    boolean streamReady = false;

    // Moves the ISAC/16000 payload type to the front of the m=audio line.
    static String preferIsac(String sdpDescription) {
        int index = 0;
        // The SDP is split on CRLF, and the rebuilt text below ends every line, including the
        // last, with CRLF.
        String[] lines = sdpDescription.split("\r\n");
        String isacPayload = null;
        Pattern isacPattern = Pattern.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$");
        int audioLineIndex = -1;
        // The scan stops once both the m=audio line and an ISAC/16000 rtpmap have been found, in
        // whichever order they appear; only the first ISAC match is kept.
        for (int i = 0; i < lines.length && (audioLineIndex == -1 || isacPayload == null); i++) {
            if (lines[i].startsWith("m=audio ")) {
                audioLineIndex = i;
            } else {
                Matcher matcher = isacPattern.matcher(lines[i]);
                if (matcher.matches()) {
                    isacPayload = matcher.group(1);
                }
            }
        }
        if (audioLineIndex == -1) {
            Log.d("VdoFakeActvty_bak", "No m=audio line, so can't prefer iSAC");
        } else {
            if (isacPayload != null) {
                // Example: "m=audio 9 RTP/SAVPF 111 103 104" with "a=rtpmap:103 ISAC/16000"
                // becomes "m=audio 9 RTP/SAVPF 103 111 104": the first three tokens are kept, 103
                // is put first, and its old position is skipped.
                String[] parts = lines[audioLineIndex].split(" ");
                StringBuilder audioLine = new StringBuilder();
                audioLine.append(parts[0]).append(" ");
                audioLine.append(parts[1]).append(" ");
                audioLine.append(parts[2]).append(" ");
                audioLine.append(isacPayload);
                for (int i = 3; i < parts.length; i++) {
                    if (!parts[i].equals(isacPayload)) {
                        audioLine.append(" ").append(parts[i]);
                    }
                }
                lines[audioLineIndex] = audioLine.toString();
                StringBuilder result = new StringBuilder();
                int length = lines.length;
                for (; index < length; index++) {
                    result.append(lines[index]).append("\r\n");
                }
                sdpDescription = result.toString();
                return sdpDescription;
            }
            Log.d("VdoFakeActvty_bak", "No ISAC/16000 line, so can't prefer iSAC");
        }
        return sdpDescription;
    }

    /**
     * Wraps JSONObject.put so that callers need no try block; on failure the key stays unset and
     * only a stack trace is printed.
     */
    static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new instance of this activity with a custom action; onCreate reads
     * apprtc_init_param and uses it in place of the default match_nobody room.
     */
    static void relaunch(OldVdoFakeActvty_bak activity, String initParam) {
        Intent intent = new Intent(activity, OldVdoFakeActvty_bak.class);
        intent.setAction("android.intent.action.NewAppRtcVIEW");
        intent.putExtra("apprtc_init_param", initParam);
        activity.startActivity(intent);
    }

    /**
     * Serializes the JSON and queues it on the signaling client, which must not yet have been
     * released by disconnect.
     */
    static void sendMessage(OldVdoFakeActvty_bak activity, JSONObject json) {
        activity.signalingClient.enqueue(json.toString());
    }

    static void requestDisconnect(OldVdoFakeActvty_bak activity, boolean notify) {
        activity.disconnect(notify);
    }

    /**
     * Only the bweforvideo report is used. Example: googAvailableSendBandwidth loses goog,
     * Available and Bandwidth and shows as "Send=value", and googActualEncBitrate shows as
     * "Actual=value".
     */
    static void updateStats(OldVdoFakeActvty_bak activity, StatsReport[] reports) {
        StringBuilder builder = new StringBuilder();
        for (StatsReport report : reports) {
            if (report.id.equals("bweforvideo")) {
                for (StatsReport.Value value : report.values) {
                    builder.append(value.name.replace("goog", "").replace("Available", "").replace("Bandwidth", "")
                            .replace("Bitrate", "").replace("Enc", "")).append("=").append(value.value).append(" ");
                }
                builder.append("\n");
            }
        }
        // The new line is put in front of the old text, so the newest figures are on top and the
        // text keeps growing.
        activity.statsView.setText(builder.toString() + activity.statsView.getText());
    }

    static void noOp() {
    }

    static void markStreamReady(OldVdoFakeActvty_bak activity) {
        activity.streamReady = true;
    }

    static void dropQueuedIceCandidates(OldVdoFakeActvty_bak activity) {
        activity.queuedIceCandidates = null;
    }

    /**
     * 0 is View.VISIBLE and 4 is View.INVISIBLE, so each call flips the stats overlay.
     */
    static void toggleStatsVisibility(OldVdoFakeActvty_bak activity) {
        if (activity.statsView.getVisibility() == 0) {
            activity.statsView.setVisibility(4);
        } else {
            activity.statsView.setVisibility(0);
        }
    }

    /**
     * Shows a full-screen, semi-transparent focusable popup over the GL view with outside touches
     * disabled; its touch, dismiss and button listeners all get the activity, and any failure is
     * only printed.
     */
    static void showOverlayPopup(OldVdoFakeActvty_bak activity) {
        try {
            View view = LayoutInflater.from(activity).inflate(2130903086, null);
            view.setBackgroundColor(Color.argb(100, 250, 250, 250));
            PopupWindow window = new PopupWindow(view, UiUtil.getScreenWidth(activity),
                    UiUtil.getScreenHeight(activity), false);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(false);
            window.setFocusable(true);
            window.update();
            window.setOnDismissListener(new PopupDismissListener(activity));
            window.showAtLocation(activity.glView, 0, 0, 0);
            view.setOnTouchListener(new PopupTouchListener(activity));
            ((Button) view.findViewById(2131231064)).setOnClickListener(new PopupButtonClickListener(activity, window));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the text and cancels the previous toast, so only the newest message is on screen; 0 is
     * Toast.LENGTH_SHORT.
     */
    final void showToast(String str) {
        Log.d("VdoFakeActvty_bak", str);
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toast.makeText(this, str, 0);
        this.toast.show();
    }



    /**
     * disconnect calls this before its once-only guard, so a second call tries to unregister
     * again; the exception that unregisterReceiver throws for a receiver that is not registered is
     * caught here.
     */
    final void unregisterCommandReceiver() {
        try {
            unregisterReceiver(this.commandReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the match.mp4 asset to "com.second.match/match.mp4" under external storage when it is
     * mounted, or under the app files dir otherwise, replacing any old copy. It returns "" if the
     * asset can't be opened, but returns the path even when a later step fails.
     */
    private String copyMatchVideo() {
        String external = "";
        try {
            // openFd throws when the asset can't be opened as a file descriptor, which sends
            // control to the catch before any path is set.
            getAssets().openFd("match.mp4").close();
            InputStream inputStream = getAssets().open("match.mp4");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            if (Environment.getExternalStorageState().equals("mounted")) {
                external = String.valueOf(Environment.getExternalStorageDirectory().getCanonicalPath()) + "/com.second.match/" + "match.mp4";
            } else {
                external = String.valueOf(getFilesDir().getAbsolutePath())+"/com.second.match/" +"match.mp4";
            }
            File outputFile = new File(external);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            File base=new File(external.substring(0, external.lastIndexOf("/")));
            if (!base.exists()) {
                base.mkdirs();
            }
            outputFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            try {
                fileOutputStream.write(buffer);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return external;
    }

    /**
     * Creates a new player on each call and prepares it synchronously; 3 is
     * AudioManager.STREAM_MUSIC.
     */
    final void playMatchVideo() {
        try {
            if (AppUtil.isEmpty(this.videoPath)) {
                this.videoPath = copyMatchVideo();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this.videoPath);
            mediaPlayer.setDisplay(this.surfaceHolder);
            mediaPlayer.prepare();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown order: receiver, peer connection, a bye message when notify is set, signaling
     * client, video source, then factory, so each object is disposed before the factory that made
     * it.
     */
    private void disconnect(boolean notify) {
        unregisterCommandReceiver();
        synchronized (this.disposedFlag[0]) {
            if (!this.disposedFlag[0]) {
                this.disposedFlag[0] = true;
                if (this.peerConnection != null) {
                    this.peerConnection.dispose();
                    this.peerConnection = null;
                }
                if (this.signalingClient != null) {
                    if (notify) {
                        this.signalingClient.enqueue("{\"type\": \"bye\"}");
                    }
                    this.signalingClient.release();
                    this.signalingClient = null;
                }
                if (this.videoSource != null) {
                    this.videoSource.dispose();
                    this.videoSource = null;
                }
                if (this.peerConnectionFactory != null) {
                    this.peerConnectionFactory.dispose();
                    this.peerConnectionFactory = null;
                }
                // When notifying, a request of type 2006 with the cached room channel key is also
                // sent through NettyClient.
                if (notify) {
                    String callingHost = PubConst.sessionCache.get("room_channel_cache_key");
                    NettyRequest activateRequest = new NettyRequest(AppUtil.getMyEsid(this), "2006", null, callingHost);
                    NettyClient.enqueue(new Gson().toJson(activateRequest));
                }
                finish();
                overridePendingTransition(2130968577, 2130968578);
            }
        }
    }

    /**
     * Runs only when the next button's tag is "1"; otherwise it shows a toast and changes the
     * button background. A direct-video launch broadcasts disconnect_and_exit_only, while a match
     * launch stops the video and sends a 2005 request carrying the stored match conditions.
     */
    public final void requestNextMatch() {
        View root = this.matchDialog.getRootView();
        Button nextBtn = (Button) root.findViewById(2131230998);
        if ("1".equals(String.valueOf(nextBtn.getTag()))) {
            String status = "正在寻找下一位...";
            AppUtil.ensureRoomChannelKey(null);
            if ("from_direct_vdo".equals(this.launchSource)) {
                status = "正在结束和伙伴的视频";
                Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                intent.putExtra("function_flag", "disconnect_and_exit_only");
                sendBroadcast(intent, null);
            }
            ((TextView) root.findViewById(2131230995)).setText(status);
            root.findViewById(2131230993).setVisibility(0);
            root.findViewById(2131230994).startAnimation(AnimationUtils.loadAnimation(this, 2130968592));
            if ("from_direct_vdo".equals(this.launchSource)) {
                AppUtil.ensureRoomChannelKey(null);
            } else {
                mediaPlayer.stop();
                MatchCondInfo matchCondInfo = MatchFileStore.loadMatchCondInfo(this);
                NettyRequest matchNextActivateRequest = new NettyRequest(AppUtil.getMyEsid(this), "2005", new Gson().toJson(matchCondInfo), PubConst.sessionCache.get("room_channel_cache_key"));
                NettyClient.enqueue(new Gson().toJson(matchNextActivateRequest));
            }
        } else {
            UiUtil.showToast(this, "请至少6秒后再匹配下一个!", true);
            nextBtn.setBackgroundResource(2130837600);
        }
    }

    /**
     * Called once the ICE servers are known; it builds the factory and peer connection, then a
     * local stream named ARDAMS with optional video and audio tracks, depending on which
     * constraints the signaling client gives.
     */
    @Override // org.ralnelor.IceServerCallback
    public final void onIceServers(List<PeerConnection.IceServer> iceServers) {
        this.peerConnectionFactory = new PeerConnectionFactory();
        MediaConstraints pcConstraints = this.signalingClient.getPcConstraints();
        // Adds RtpDataChannels=true to the signaling client's peer connection constraints before
        // the connection is created.
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        this.peerConnection = this.peerConnectionFactory.createPeerConnection(iceServers, pcConstraints, this.peerObserver);
        // Starts a stats poll on the GL view's handler one second after the connection is made.
        this.glView.postDelayed(new StatsPollTask(this, this.peerConnection), 1000);
        showToast("Creating local video source...");
        MediaStream mediaStream = this.peerConnectionFactory.createLocalMediaStream("ARDAMS");
        if (this.signalingClient.getVideoConstraints() != null) {
            // Tries capturer names in a fixed order, facing first, then index, then orientation:
            // "Camera 0, Facing front, Orientation 0", then Orientation 90, and so on through 16
            // names, and stops at the first that VideoCapturer.create accepts.
            String[] cameraFacing = {"front", "back"};
            int[] cameraIndex = {0, 1};
            int[] orientation = {0, 90, 180, 270};
            VideoCapturer capturer = null;
            int length = cameraFacing.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String orientation2 = cameraFacing[i];
                int i2 = 0;
                int length2 = cameraIndex.length;
                while (true) {
                    if (i2 >= length2) {
                        break;
                    }
                    int index = cameraIndex[i2];
                    int i3 = 0;
                    int length3 = orientation.length;
                    while (true) {
                        if (i3 >= length3) {
                            break;
                        }
                        String name = "Camera " + index + ", Facing " + orientation2 + ", Orientation " + orientation[i3];
                        capturer = VideoCapturer.create(name);
                        if (capturer != null) {
                            showToast("Using camera: " + name);
                            break;
                        }
                        i3++;
                    }
                    if (capturer != null) {
                        break;
                    }
                    i2++;
                }
                if (capturer != null) {
                    break;
                }
                i++;
            }
            this.videoSource = this.peerConnectionFactory.createVideoSource(capturer, this.signalingClient.getVideoConstraints());
            VideoTrack videoTrack = this.peerConnectionFactory.createVideoTrack("ARDAMSv0", this.videoSource);
            // The local camera track is drawn through remoteRendererCallbacks, the small inset
            // renderer created in onCreate.
            videoTrack.addRenderer(new VideoRenderer(this.remoteRendererCallbacks));
            mediaStream.addTrack(videoTrack);
        }
        if (this.signalingClient.getAudioConstraints() != null) {
            mediaStream.addTrack(this.peerConnectionFactory.createAudioTrack("ARDAMSa0", this.peerConnectionFactory.createAudioSource(this.signalingClient.getAudioConstraints())));
        }
        // The stream is added with empty constraints only after all tracks are attached.
        this.peerConnection.addStream(mediaStream, new MediaConstraints());
        showToast("Waiting for ICE candidates...");
        this.glView.postDelayed(new NoOpTask(this), 1111);
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        // Releases the finished player and makes a new one, which loops the match video while the
        // activity waits.
        mediaPlayer.release();
        playMatchVideo();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        Point displaySize = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            getWindowManager().getDefaultDisplay().getSize(displaySize);
        } else {
            displaySize = new Point(UiUtil.getScreenWidth(this), UiUtil.getScreenHeight(this));
        }
        this.glView.updateDisplaySize(displaySize);
        super.onConfigurationChanged(configuration);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // The disconnect_and_exit_only broadcast is sent before this activity registers its own
        // receiver for the same action.
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
        intent.putExtra("function_flag", "disconnect_and_exit_only");
        sendBroadcast(intent, null);
        this.waitDialog = new LoadingDialog(this);
        this.matchDialog = new MatchWaitDialog(this, this.waitDialog);
        this.matchDialog.showAndStart();
        View root = this.matchDialog.getRootView();
        root.findViewById(2131230993).setVisibility(0);
        root.findViewById(2131230994).startAnimation(AnimationUtils.loadAnimation(this, 2130968592));
        root.setOnTouchListener(new SwipeTouchListener(this));
        try {
            registerReceiver(this.commandReceiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(1024);
        getWindow().addFlags(128);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(point);
        } else {
            Point point2 = new Point(UiUtil.getScreenWidth(this), UiUtil.getScreenHeight(this));
        }
        setContentView(2130903055);
        this.glView = (AppRTCGLView) findViewById(2131230897);
        // VideoRendererGui must be bound to the GL view before the renderer callbacks are created.
        VideoRendererGui.setView(this.glView);
        this.localRendererCallbacks = VideoRendererGui.create(0, 0, 100, 100, "local");
        this.remoteRendererCallbacks = VideoRendererGui.create(77, 4, 20, 25, "remote");
        this.glView.setOnClickListener(new ScreenshotClickListener(this));
        showToast("Tap the screen to toggle stats visibility");
        this.surfaceView = (SurfaceView) findViewById(2131230896);
        this.statsView = (TextView) findViewById(2131230898);
        this.statsView.setTextColor(Color.BLACK);
        this.statsView.setBackgroundColor(Color.WHITE);
        // setAlpha needs API 11; the stats text is 5 points (unit 3 is COMPLEX_UNIT_PT) and starts
        // invisible.
        if (Build.VERSION.SDK_INT >= 11) {
            this.statsView.setAlpha(0.4f);
        }
        this.statsView.setTextSize(3, 5.0f);
        this.statsView.setVisibility(4);
        if (!globalsInitialized) {
            PeerConnectionFactory.initializeAndroidGlobals(this, true, true);
            globalsInitialized = true;
        }
        try {
            AudioManager audioManager = (AudioManager) getSystemService("audio");
            // Mode 2 is MODE_IN_CALL with a wired headset; otherwise -1 (MODE_CURRENT) keeps the
            // current mode; the speakerphone is turned off in both cases.
            audioManager.setMode(audioManager.isWiredHeadsetOn() ? 2 : -1);
            audioManager.setSpeakerphoneOn(false);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.sdpMediaConstraints = new MediaConstraints();
        this.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        this.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        String initParams = getIntent().getStringExtra("apprtc_init_param");
        // With no init extra, the room defaults to this user's id with type "match_nobody".
        if (AppUtil.isEmpty(initParams)) {
            initParams = new Gson().toJson(new AppRtcRoom(AppUtil.getMyEsid(this), 0, "match_nobody", null, null, null));
        }
        // Subscribing starts signaling; onIceServers can only follow once this has run.
        this.signalingClient.subscribe(initParams, null, null);
        this.matchSurfaceView = this.surfaceView;
        this.surfaceHolder = this.matchSurfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // 3 is SURFACE_TYPE_PUSH_BUFFERS for the MediaPlayer surface; surfaceCreated fires later
        // from this callback registration.
        this.surfaceHolder.setType(3);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Resets rtc_has_media_stream_data to "n" in the shared session cache before teardown.
        PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
        try {
            this.waitDialog.dismiss();
            this.matchDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the back key already ran disconnect, this call only retries unregistering the
        // receiver and skips the rest.
        disconnect(true);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; any other key goes to the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // Action 0 is ACTION_DOWN; true is returned for the back key either way, so the default
        // back handling is skipped.
        if (event.getAction() == 0) {
            disconnect(true);
            finish();
        }
        return true;
    }

    @Override // android.app.Activity
    public void onPause() {
        // Stopping the video source records videoSourceStopped, so onResume restarts only a source
        // paused here.
        super.onPause();
        this.glView.onPause();
        if (this.videoSource != null) {
            this.videoSource.stop();
            this.videoSourceStopped = true;
        }
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer2) {
        // Starts playback only when the video reports non-zero dimensions, and stretches the
        // surface to the full screen size first.
        this.videoWidth = this.mediaPlayer.getVideoWidth();
        this.videoHeight = this.mediaPlayer.getVideoHeight();
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            this.surfaceHolder.setFixedSize(UiUtil.getScreenWidth(this), UiUtil.getScreenHeight(this));
            this.mediaPlayer.start();
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        // The GL view must resume with the activity; the camera source is restarted only if
        // onPause stopped it.
        super.onResume();
        this.glView.onResume();
        if (this.videoSource != null && this.videoSourceStopped) {
            this.videoSource.restart();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int i, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        // Posts a deferred task on the GL view 2345 ms after the match surface exists.
        this.glView.postDelayed(new DeferredTask(this), 2345);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
