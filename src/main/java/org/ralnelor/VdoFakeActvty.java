/*
 * Runs a video-match screen that can play a recorded or remote video file on a SurfaceView while a
 * WebRTC session is also set up. onCreate builds the match dialog, registers a broadcast receiver,
 * creates the GL renderers and hands the init JSON to rtcSession; surfaceCreated then schedules
 * playback. Matching, follow and disconnect requests go out through NettyClient, each carrying
 * channelKey and the room key from PubConst.sessionCache. The flag videoConnected gates follow,
 * report and screenshot, and closingFlag limits teardown to one run. Helper classes get the
 * activity as a parameter and call back into its package-level fields and methods.
 */
package org.ralnelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.callback.LoadListener;
import com.velnonor.world.callback.RefreshListener;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.dialog.MatchCondDialog;
import com.velnonor.world.dialog.MatchWaitDialog;
import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.GuanZhuInfo;
import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.service.SysAppService;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapRotator;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import app.netty.NettyClient;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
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

/**
 * The activity is the listener for its own MediaPlayer, surface, dialog and ICE-server callbacks.
 * Every helper built in a field initializer receives this instance before onCreate has run, so
 * none of its views exist yet at that point.
 */
@SuppressLint("NewApi")
public class VdoFakeActvty extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, 
     MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, LoadListener, RefreshListener, IceServerCallback {
	
  private int videoWidth;
  private int videoHeight;
  /**
   * Set in onCreate from AppUtil.getMyEsid and used as the first argument of most NettyRequest
   * messages below.
   */
  String channelKey;
  /**
   * Read from the "src_flag" extra. The value "from_direct_vdo" changes the branches taken in
   * onLoadStart and stopMatch.
   */
  private String srcFlag;
  /**
   * Taken from the AppRtcRoom in the init param. When it is empty, startFakeVideo falls back to
   * getRecordPath.
   */
  String fakeVdoUrl;
  /**
   * Peer id, sent inside GuanZhuInfo by followPeer.
   */
  String otherEsid;
  private boolean paused;
  AppRTCGLView videoView;
  private TextView statusView;
  private SurfaceView surfaceView;
  MediaPlayer mediaPlayer;
  SurfaceHolder surfaceHolder;
  private VideoSource videoSource;
  private PeerConnectionFactory peerConnectionFactory;
  Gson gson = new Gson();
  LoadingDialog waitingDialog = null; 
  /**
   * Its root view holds every match widget looked up by id in this class, so it must exist before
   * any of those methods run; onCreate creates it.
   */
  MatchWaitDialog pageHolder = null;
  PeerConnection peerConnection;
  private VideoRenderer remoteRenderer;
  VideoRenderer.Callbacks localRenderCallbacks;
  MediaConstraints offerConstraints;
  /**
   * While non-null, ICE candidates are buffered here. drainRemoteCandidates sets it to null and
   * nothing in this class recreates it.
   */
  LinkedList<IceCandidate> queuedCandidates = new LinkedList<IceCandidate>();
  /**
   * A one-element array so the flag can be flipped inside disconnect while the reference stays
   * final.
   */
  private final Boolean[] closingFlag = {false};
  private final PeerObserver peerObserver = new PeerObserver(this);
  final SdpHandler2 sdpObserver = new SdpHandler2(this);
  final SignalingListener signalingListener = new SignalingHandler(this);
  /**
   * disconnect releases this session and sets it to null, so it is usable only until the first
   * teardown.
   */
  RoomConnector rtcSession = new RoomConnector(this, signalingListener, this);
  private VideoRenderer.Callbacks remoteRenderCallbacks;
  private final ViewGroup.LayoutParams layoutParams = 
           new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  /**
   * Set true by markVideoConnected and false by stopMatch, onPause and onCompletion. followPeer,
   * onFinish, onRefresh and captureFrame read it.
   */
  boolean videoConnected = false;
  /**
   * Holds the starting count parsed in showMatchCount. MatchCounterTask gets the activity and so
   * can reach it.
   */
  long matchCount = 0;
  private float touchX = 0.0f;
  private float touchY = 0.0f;
  /**
   * Registered in onCreate for the VIDEO_RTC_ZHUAN_YONG action and unregistered through
   * unregisterHangupReceiver.
   */
  private BroadcastReceiver hangupReceiver = new VideoRtcReceiver2(this);

  // Moves the ISAC/16000 payload type to the front of the m=audio line.
  static String preferISAC(String sdpDescription) {
	  // SDP lines are CRLF-separated. The ISAC rtpmap line may come before or after the m=audio
	  // line.
	  String[] lines = sdpDescription.split("\r\n");
	  String isacPayload = null;
	  Pattern isacPattern = Pattern.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$");
	  int audioLineIndex = -1;
	  // Scanning stops once both values are found. If no ISAC line has been seen yet, a later
	  // m=audio line replaces the earlier index.
	  for (int idx = 0; idx < lines.length && (audioLineIndex == -1 || isacPayload == null); idx++) {
		  if (lines[idx].startsWith("m=audio ")) {
			  audioLineIndex = idx;
		  } else {
			  Matcher matcher = isacPattern.matcher(lines[idx]);
			  if (matcher.matches()) {
				  isacPayload = matcher.group(1);
			  }
		  }
	  }
	  if (audioLineIndex == -1) {
		  Log.d("VdoFakeActvty", "No m=audio line, so can't prefer iSAC");
		  return sdpDescription;
	  }
	  if (isacPayload == null) {
		  Log.d("VdoFakeActvty", "No ISAC/16000 line, so can't prefer iSAC");
		  return sdpDescription;
	  }
	  // An m= line is media, port, protocol, then payload types; the first three fields are kept.
	  // Example: "m=audio 9 RTP/SAVPF 111 103 104" with ISAC payload 103 becomes "m=audio 9
	  // RTP/SAVPF 103 111 104".
	  String[] parts = lines[audioLineIndex].split(" ");
	  StringBuilder audioLine = new StringBuilder();
	  audioLine.append(parts[0]).append(" ");
	  audioLine.append(parts[1]).append(" ");
	  audioLine.append(parts[2]).append(" ");
	  audioLine.append(isacPayload);
	  for (int idx = 3; idx < parts.length; idx++) {
		  if (!parts[idx].equals(isacPayload)) {
			  audioLine.append(" ").append(parts[idx]);
		  }
	  }
	  lines[audioLineIndex] = audioLine.toString();
	  // Every line, the last one included, gets a trailing CRLF, so the result always ends with
	  // "\r\n".
	  StringBuilder result = new StringBuilder();
	  for (String line : lines) {
		  result.append(line).append("\r\n");
	  }
	  return result.toString();
  }

  /**
   * Lets callers skip try blocks. On failure the stack trace is printed and the key is left unset.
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
   * Passes the init JSON on unchanged under the same extra key that onCreate reads.
   */
  static void startRealVdo(VdoFakeActvty activity, String initParam) {
	  Intent intent = new Intent(activity, VdoRealActvty.class);
	  intent.setAction("android.intent.action.NewAppRtcVIEW");
	  intent.putExtra("apprtc_init_param", initParam);
	  activity.startActivity(intent);
  }

  /**
   * Runs only when both counts are non-empty. A parse failure is caught and printed; because the
   * target is parsed first, a bad target leaves matchCount untouched.
   */
  static void showMatchCount(VdoFakeActvty activity, String baseCount, String targetCount) {
	  try {
		  if (!AppUtil.isEmpty(baseCount) && !AppUtil.isEmpty(targetCount)) {
			  // ",###" adds grouping separators, so a base of "12345" is shown as "配对次数: 12,345".
			  DecimalFormat myFormatter = new DecimalFormat(",###");
			  TextView countView = (TextView) activity.pageHolder.getRootView().findViewById(R.id.upzuo_total_cnt_vg);
			  long target = Long.parseLong(targetCount);
			  activity.matchCount = Long.parseLong(baseCount);
			  countView.setText("配对次数: " + myFormatter.format(activity.matchCount));
			  MatchCounterTask ticker = new MatchCounterTask(activity, target, countView, myFormatter);
			  // MatchCounterTask runs on the UI thread 64 ms later, with the target and the shared
			  // formatter.
			  activity.videoView.postDelayed(ticker, 64L);
		  }
	  } catch (Exception e) { e.printStackTrace(); }
  }

  static void sendRtcMessage(VdoFakeActvty activity, JSONObject json) {
	  activity.rtcSession.enqueue(json.toString());
  }

  /**
   * Sends the same "2006" request that disconnect(true) sends, but does no local teardown.
   */
  static void sendDisconnect(VdoFakeActvty activity) {
	  NettyRequest ndis = new NettyRequest(activity.channelKey, "2006",
			  null, PubConst.sessionCache.get("room_channel_cache_key"));
	  NettyClient.enqueue(activity.gson.toJson(ndis));
  }

  /**
   * The image tag "guangzhu_ok" records that a follow was sent. The first tap after connection
   * swaps the background, sets the tag and sends the "2020" request with otherEsid. Later taps,
   * and any tap before connection, only show a toast.
   */
  static void followPeer(VdoFakeActvty activity) {
	  try {
		  ImageView followView = (ImageView) activity.pageHolder.getRootView().findViewById(R.id.shareapp_img);
		  if (activity.videoConnected && !"guangzhu_ok".equals(String.valueOf(followView.getTag()))) {
			  followView.setBackgroundResource(R.drawable.guanzhu_ok);
		  }
		  if ("guangzhu_ok".equals(String.valueOf(followView.getTag()))) {
			  UiUtil.showToast(activity, "已关注对方,在个人中心的伙伴记录里能找到TA", true);
		  } else if (activity.videoConnected) {
			  followView.setTag("guangzhu_ok");
			  NettyRequest follow = new NettyRequest(activity.channelKey, "2020",
					  activity.gson.toJson(new GuanZhuInfo(activity.otherEsid)),
					  PubConst.sessionCache.get("room_channel_cache_key"));
			  NettyClient.enqueue(activity.gson.toJson(follow));
		  } else {
			  UiUtil.showToast(activity, "视频接通后, 才能关注TA!", false);
		  }
	  } catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * When the recording file is missing, getRecordPath gives "" and setDataSource throws. The
   * exception is printed, and mediaPlayer is left holding the new, unprepared player.
   */
  static void startFakeVideo(VdoFakeActvty activity) {
	  try {
		  if (AppUtil.isEmpty(activity.fakeVdoUrl)) {
			  activity.fakeVdoUrl = activity.getRecordPath();
		  }
		  activity.mediaPlayer = new MediaPlayer();
		  activity.mediaPlayer.setDataSource(activity.fakeVdoUrl);
		  activity.mediaPlayer.setDisplay(activity.surfaceHolder);
		  // prepare() is synchronous, so the player is ready on return and does not need the
		  // listener for this preparation.
		  activity.mediaPlayer.prepare();
		  activity.mediaPlayer.setOnBufferingUpdateListener(activity);
		  activity.mediaPlayer.setOnCompletionListener(activity);
		  activity.mediaPlayer.setOnPreparedListener(activity);
		  activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		  // postDelayed on the view runs RefreshTask on the UI thread after 1234 ms.
		  activity.videoView.postDelayed(new RefreshTask(activity), 1234L);
	  } catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * The label block is hidden first and shown again only when both name and city bytes are
   * non-empty; they are decoded as UTF-8. The share touch listener is attached only in that case.
   */
  final void showPeerInfo(byte[] huobanNickName, byte[] huobanCity, String matchCount) {
	  try {
		  View p = pageHolder.getRootView();
		  LinearLayout lab = (LinearLayout) p.findViewById(R.id.st_82822_labtb);
		  if (lab != null) { lab.setVisibility(View.GONE); }
			  
		  if (!AppUtil.isEmpty(matchCount)) {
		     DecimalFormat myFormatter = new DecimalFormat(",###");
		     ((TextView)p.findViewById(R.id.upzuo_total_cnt_vg)).
		     setText("配对次数: " + myFormatter.format(Long.parseLong(matchCount)));
		  }
		  if (huobanNickName != null && huobanNickName.length > 0 && huobanCity != null && huobanCity.length > 0) {
			  String name = new String(huobanNickName, "UTF-8");
			  String city = new String(huobanCity, "UTF-8");
			  ((TextView)p.findViewById(R.id.shouzuo_tag)).setText(name);
			  ((TextView)p.findViewById(R.id.zdrs)).setText(city);
			  p.findViewById(R.id.st_82822_labtb).setVisibility(View.VISIBLE);
			  ImageView buttonShare = (ImageView) p.findViewById(R.id.shareapp_img);
			  buttonShare.setOnTouchListener(new ShareTouchListener(this, buttonShare));
		  }
	  } catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * Sleeps about 4.4 s in its finally block, so it must not run on the UI thread. Being
   * synchronized means overlapping captures run one after another.
   */
  synchronized void captureScreenshot(ImageView jietuImg) {
      try {
         String panelPath = MatchFileStore.getOpPannelPath(this);
         String remoteVdoPath = MatchFileStore.getRemoteVdoPath(this);
         String localVdoPath = MatchFileStore.getLocaleVdoPath(this);
         String randPhotoPath = MatchFileStore.getRandomPhotoPath(this);
         // Calling getRootView again reaches the window's top view, so the panel image shows the
         // whole dialog window.
         View v = pageHolder.getRootView().getRootView();
         int screenWidth = UiUtil.getScreenWidth(this);
         int screenHeight = UiUtil.getScreenHeight(this);
    	 // The bitmap is sized to the screen, not to the view being drawn.
    	 Bitmap panelBitMap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
    	 Canvas panelCanvas = new Canvas(panelBitMap);
    	 v.draw(panelCanvas);
    	 panelCanvas.save(Canvas.ALL_SAVE_FLAG);
    	 BitmapRotator.saveToFile(panelBitMap, panelPath);
    	 // captureFrame also writes the current video frame as a JPEG to remoteVdoPath.
    	 Bitmap bmRight = captureFrame(remoteVdoPath);
     	 // Readers split this value on "####". The order is panel image, localVdoPath, remoteVdoPath,
     	 // random photo path, then the source marker.
     	 PubConst.sessionCache.put("copy_i420frame_remote_jietu", panelPath +
     			 "####" + localVdoPath +
     			 "####" + remoteVdoPath +
     			 "####" + randPhotoPath +
     			 "####from_fake_vdo");
     	 v.setDrawingCacheEnabled(false);
     	 panelCanvas.restore();
     	 panelBitMap.recycle();
     	 bmRight.recycle();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
    	 try {
    		// The finally block runs after success or failure. It posts ResetTagTask with the
    		// image 4444 ms later unless the activity is finishing; until then onRefresh refuses
    		// new captures because of the "jietu_waiting" tag.
    		if (this.isFinishing()) return;
    		Thread.sleep(1000 * 4 + 444);
    		runOnUiThread(new ResetTagTask(this, jietuImg));
    	 } catch (Exception e) {}
      }
  }
  
  /**
   * The broadcast, receiver removal, renderer and stream detach, and the session flag run on every
   * call. Only the first call gets past the closingFlag guard.
   */
  void disconnect(boolean sendToPeer) {
	    Intent i = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
	    i.putExtra("function_flag", "show_direct_vdo_btn");
	    sendBroadcast(i, null);
    	// unregisterHangupReceiver swallows the error if the receiver is already unregistered, so
    	// the repeated calls from onLoadStart are tolerated.
    	unregisterHangupReceiver();
    	try {
            if (SysAppService.videoTrack != null) {
               SysAppService.videoTrack.removeRenderer(remoteRenderer);
            }
            if (peerConnection != null) {
               peerConnection.removeStream(SysAppService.mediaStream);
            }
    	} catch (Exception ei) { ei.printStackTrace(); }
    	PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
    	try {
    		synchronized (closingFlag[0]) {
    			// Only the first call closes the connection.
                if (closingFlag[0]) {
                    // This return exits the whole method, so on repeat calls the "2006" request
                    // and finish() are skipped too. For example, onLoadStart's disconnect(true)
                    // leads to onDestroy, whose own disconnect(true) stops here.
                    return;
                }
                closingFlag[0] = true;
                if (peerConnection != null) {
                	peerConnection.close();
                    peerConnection.dispose();
                    peerConnection = null;
        		}
                if (rtcSession != null) {
                	 // The bye message is queued before release, while the session still exists.
                	 if (sendToPeer) {rtcSession.enqueue("{\"type\": \"bye\"}");}
                	 rtcSession.release();
                	 rtcSession = null;
                }
    		}
    	} catch (Exception ei) { ei.printStackTrace(); }
    	if (sendToPeer) {
    		NettyRequest ndis = new NettyRequest(channelKey, "2006",
    	    		null, PubConst.sessionCache.get("room_channel_cache_key"));
    	    NettyClient.enqueue(gson.toJson(ndis));
    	}
    	// Finishing leads to onDestroy, which stops the player and asks the service to delete the
    	// video file.
    	finish();
  }

  // Grabs the current frame of the recorded fake video and optionally saves it as JPEG.
  private Bitmap captureFrame(String savePath) {
	  // The player stays paused if the recording is missing, because the method returns before any
	  // restart.
	  Bitmap frame = null;
	  mediaPlayer.pause();
	  MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	  try {
		  String recordPath = getRecordPath();
		  if (AppUtil.isEmpty(recordPath)) {
			  return frame;
		  }
		  retriever.setDataSource(recordPath);
		  Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		  mediaPlayer.getCurrentPosition();
		  mediaPlayer.getDuration();
		  // The position is converted from milliseconds to microseconds, so 2500 ms becomes
		  // 2,500,000 µs. OPTION_CLOSEST_SYNC may return an earlier keyframe than the exact
		  // position.
		  frame = retriever.getFrameAtTime(mediaPlayer.getCurrentPosition() * 1000L,
				  MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		  // Playback resumes only while connected; otherwise the capture leaves the player paused.
		  if (videoConnected) {
			  mediaPlayer.start();
		  }
		  if (!AppUtil.isEmpty(savePath)) {
			  try {
				  File file = new File(savePath);
				  FileOutputStream out = new FileOutputStream(file);
				  frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
				  out.flush();
				  out.close();
			  } catch (Exception e) { e.printStackTrace(); }
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
	  } finally {
		  try {
			  retriever.release();
		  } catch (Exception e) { e.printStackTrace(); }
	  }
	  return frame;
  }

  private int initialFlag = 1;
  
  // The remote side (the fake video or a real stream) is showing: follow, report and screenshot are allowed.
  final void markVideoConnected() {
	  videoConnected = true;
  }

  // Starts the prepared fake video (its OnPreparedListener is set after the synchronous prepare).
  final void startPlayback() {
	  if (mediaPlayer != null) {
		  mediaPlayer.start();
	  }
  }

  // The remote description is set: later candidates go straight to the peer connection.
  final void drainRemoteCandidates() {
	  queuedCandidates = null;
  }

  final void unregisterHangupReceiver() {
	try {
	  unregisterReceiver(hangupReceiver);
	} catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * Returns "" when the file is missing, and callers test the result with AppUtil.isEmpty.
   */
  final String getRecordPath() {
	String recordPath = "";
	try {
		recordPath = AppUtil.getAppDataDir(this) + "tmp_record_fk_vdo.mp4";
		if (!new File(recordPath).exists()) {
			recordPath = "";
		}
	} catch (Exception e) { e.printStackTrace(); }
	return recordPath;
  }
  
  @Override
  public final void onLoadStart() {
	  View buttonView = pageHolder.getRootView();
	  TextView titleTag = (TextView) buttonView.findViewById(R.id.list_odwaittitletag);
	  Button dialogButton = (Button) buttonView.findViewById(R.id.zrtBtnStart);
	  // A button tag of "1" is the gate. Otherwise a toast asks the user to wait at least 6
	  // seconds, the button background changes, and nothing is sent.
	  if ("1".equals(String.valueOf(dialogButton.getTag()))) {
		  dialogButton.setVisibility(View.GONE);
	  } else {
		  UiUtil.showToast(this, "请至少6秒后再匹配下一个!", true); 
		  dialogButton.setBackgroundResource(R.drawable.dmk_hei_btnbase076);
		  return;
	  }
	  AppUtil.ensureRoomChannelKey(null);
	  String tag = "正在寻找...";
	  // From direct video, this path ends the session instead of searching again. disconnect(true)
	  // finishes the activity, and the "2010" request is still sent afterwards.
	  if ("from_direct_vdo".equals(srcFlag)) {
		  Intent i = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
		  i.putExtra("function_flag", "disconnect_and_exit_only");
		  sendBroadcast(i, null);
		  unregisterHangupReceiver();
		  disconnect(true);
		  tag = "正在结束...";
		  NettyRequest left = new NettyRequest(channelKey, "2010", null,
	    		 PubConst.sessionCache.get("room_channel_cache_key"));
	      NettyClient.enqueue(gson.toJson(left));
	  }
	  titleTag.setText(tag);
	  titleTag.setVisibility(View.VISIBLE);
	  buttonView.findViewById(R.id.match_pannel_body).setVisibility(View.VISIBLE);
      View spinner = buttonView.findViewById(R.id.spinner); 
      Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
      spinner.startAnimation(rotateAnimation);
      
      if ("from_direct_vdo".equals(srcFlag)) {
    	  AppUtil.ensureRoomChannelKey(null);
      } else {
	      // The fake video is paused before the "2010", "2003" and "2005" requests go out. The
	      // last of these carries the saved match conditions with zhi_tiao cleared.
	      this.mediaPlayer.pause();
	      NettyRequest close = new NettyRequest(channelKey, "2010", null,
	    		 PubConst.sessionCache.get("room_channel_cache_key"));
	      NettyClient.enqueue(gson.toJson(close));
	      NettyRequest open = new NettyRequest(AppUtil.getMyEsid(this), "2003", null,
	    		 PubConst.sessionCache.get("room_channel_cache_key"));
	      NettyClient.enqueue(gson.toJson(open));
	      MatchCondInfo condInfo = MatchFileStore.loadMatchCondInfo(this);
	      condInfo.setZhi_tiao(null);
	      NettyRequest wait = new NettyRequest(channelKey, "2005", gson.toJson(condInfo),
	    		 PubConst.sessionCache.get("room_channel_cache_key"));
	      NettyClient.enqueue(gson.toJson(wait));
      }
  }
  
  @Override
  public void onIceServers(List<PeerConnection.IceServer> iceServers) {
    // The factory, video track and media stream all come from SysAppService statics, not from this
    // activity.
    peerConnectionFactory = SysAppService.peerConnectionFactory;
    MediaConstraints pcConstraints = rtcSession.getPcConstraints();
    pcConstraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
    peerConnection = peerConnectionFactory.createPeerConnection(iceServers, pcConstraints, peerObserver);
    // The remote renderer is attached to the shared track only when the session has video
    // constraints.
    if (rtcSession.getVideoConstraints() != null) {
	    SysAppService.videoTrack.addRenderer(remoteRenderer);
    }      
    rtcSession.getPcConstraints();
    peerConnection.addStream(SysAppService.mediaStream, new MediaConstraints());
  }
  
  /**
   * Only shows a toast; which one depends on videoConnected.
   */
  @Override
  public final void onFinish() {
	 try {
		 if (videoConnected) {
		    UiUtil.showToast(this, "已举报,系统会自动禁用对方设备!", true); 
		 } else UiUtil.showToast(this, "请在视频接通后,再考虑是否要举报!", true);
	 } catch (Exception e) {
		e.printStackTrace();
	 }
  }
	
  @Override
  public final void onRefresh() {
	 try {
         // The toast appears on every call, but a capture starts only when connected and no
         // capture is already pending.
         Toast.makeText(this, "屏幕截图已经保存到了相册图库中!", Toast.LENGTH_SHORT).show(); 
         if (videoConnected) {
           View pageView = pageHolder.getRootView();
           ImageView screenTag = (ImageView) pageView.findViewById(R.id.shouzuo_jietuView);
           if ("jietu_waiting".equals(String.valueOf(screenTag.getTag()))) { return; }
           // The tag is set before the thread starts, so a second tap that arrives meanwhile
           // returns early.
           screenTag.setTag("jietu_waiting");
    	   if (this.isFinishing()) return;
           new Thread(new ImageUpdateTask(this, screenTag)).start();
         }
     } catch(Exception e) { e.printStackTrace(); }
  }

  public final void stopMatch() {
	  Button button = (Button) this.pageHolder.findViewById(R.id.zrtBtnStart);
	  // This uses the same tag gate as onLoadStart. When the player is null, videoConnected is left
	  // unchanged.
	  if ("1".equals(String.valueOf(button.getTag()))) {
		  // This uses the same tag gate as onLoadStart. When the player is null, videoConnected is
		  // left unchanged.
		  if (mediaPlayer != null) {
			 videoConnected = false;
			 mediaPlayer.pause();
		  }
		  NettyRequest close = new NettyRequest(channelKey, "2010", null,
		    		 PubConst.sessionCache.get("room_channel_cache_key"));
	      NettyClient.enqueue(gson.toJson(close));
		  NettyRequest ndis = new NettyRequest(channelKey, "2003", null,
		    		 PubConst.sessionCache.get("room_channel_cache_key"));
		  NettyClient.enqueue(gson.toJson(ndis));
		  this.pageHolder.closeDialog();
		  this.waitingDialog.showMessage("正在结束...");
		  // The broadcast flag becomes "disconnect_and_exit_only" for direct-video sources and
		  // "disconnect_exit_go_inx" otherwise.
		  String flag = "disconnect_exit_go_inx";
		  if ("from_direct_vdo".equals(srcFlag)) {
			  flag = "disconnect_and_exit_only";
		  }
		  Intent i = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
		  i.putExtra("function_flag", flag);
		  sendBroadcast(i, null);
      } else  UiUtil.showToast(this, "等待匹配或视频当中, 不能停止!", true);
  }

  public final void showTips() {
	 try {
	   MatchCondDialog dialog = new MatchCondDialog(this);
	   dialog.showWithAnimation();
	 } catch (Exception e) {
	   e.printStackTrace();
	 }
  }
  @Override
  public void onBufferingUpdate(MediaPlayer arg0, int precent) { }
  @Override
  public void onCompletion(MediaPlayer arg0) { 
	 // The end of the video is handled as the peer ending the call: connected is cleared, a toast
	 // is shown and the session flag is set to "n". All of this is skipped while finishing.
	 AppUtil.ensureRoomChannelKey(null);
	 if (!this.isFinishing()) {
		 this.videoConnected = false;
		 mediaPlayer.pause();
		 UiUtil.showToast(this, "对方已结束和您的视频!", false);
		 PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
	 }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Point displaySize = new Point();
	// getSize is used here, while onCreate uses getRealSize, so the two sizes can differ when the
	// display has system bars.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	  getWindowManager().getDefaultDisplay().getSize(displaySize);
	} else {
	  displaySize = new Point(UiUtil.getScreenWidth(this), 
			   UiUtil.getScreenHeight(this));
	}
    videoView.updateDisplaySize(displaySize);
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState); 
    channelKey = AppUtil.getMyEsid(this);
    srcFlag = this.getIntent().getStringExtra("src_flag");
    // This goes out before hangupReceiver is registered below, so this activity does not receive
    // its own broadcast.
    Intent i = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
    i.putExtra("function_flag", "disconnect_and_exit_only");
    sendBroadcast(i, null);
    waitingDialog = new LoadingDialog(this);
    // The dialog is built and shown before setContentView, and its root view holds the match UI.
    pageHolder = new MatchWaitDialog(this, waitingDialog, srcFlag);
    pageHolder.showAndStart();
    View contentView = pageHolder.getRootView();
    contentView.findViewById(R.id.match_pannel_body).setVisibility(View.VISIBLE);
    View loadingSpan = contentView.findViewById(R.id.spinner); 
    Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
    loadingSpan.startAnimation(rotateAnimation);
    ImageView backButton = (ImageView) contentView.findViewById(R.id.st_82822_shipintiwen); 
    contentView.findViewById(R.id.shouzuo_jietuView);
    backButton.setOnTouchListener(new ButtonTouchListener(this, backButton));
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(hangupReceiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
      } else {
        registerReceiver(hangupReceiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
      }
    } catch (Exception e) { e.printStackTrace(); }
    // Replaces the process-wide default handler, not just the one for this thread.
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    getWindow().addFlags(  
          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    Point displaySize = new Point();
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	  getWindowManager().getDefaultDisplay().getRealSize(displaySize);
	} else {
	  displaySize = new Point(UiUtil.getScreenWidth(this), 
			 UiUtil.getScreenHeight(this));
	}
    setContentView(R.layout.activity_st);   
    videoView = (AppRTCGLView) findViewById(R.id.st_vedio_view);
    VideoRendererGui.setView(videoView);
    // VideoRendererGui takes x, y, width and height as screen percentages. Local fills the screen,
    // and remote is a 20x25 box at 77,4.
    localRenderCallbacks = VideoRendererGui.create(0, 0, 100, 100, "local");
    remoteRenderCallbacks = VideoRendererGui.create(77, 4, 20, 25, "remote"); 
    remoteRenderer = new VideoRenderer(remoteRenderCallbacks);
    surfaceView = (SurfaceView) findViewById(R.id.sur_view);
    surfaceView.setZOrderOnTop(false);
    // Puts the GL view above the SurfaceView that shows the fake video.
    videoView.setZOrderOnTop(true);
    statusView = new TextView(this);
    statusView.setTextColor(Color.BLACK);
    statusView.setBackgroundColor(Color.WHITE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
       statusView.setAlpha(0.4f);
    }
    statusView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5.0f);
    statusView.setVisibility(TextView.INVISIBLE);
   try {
      AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      boolean isWiredHeadsetOn = am.isWiredHeadsetOn();
      // With a wired headset, the mode is in-call and the speaker is off; otherwise the speaker is
      // turned on.
      am.setMode(isWiredHeadsetOn ? AudioManager.MODE_IN_CALL : AudioManager.MODE_CURRENT);
      am.setSpeakerphoneOn(!isWiredHeadsetOn);
   } catch(Exception e) {
       e.printStackTrace();
   }
   offerConstraints  = new MediaConstraints();
   offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
   offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
   AppRtcRoom appRoom = null;
   String initParam = getIntent().getStringExtra("apprtc_init_param");
   // Without an init param, a "match_nobody" room is built and serialized. With one, the fake URL,
   // peer id and peer info are read from it.
   if (AppUtil.isEmpty(initParam)) {
      appRoom = new AppRtcRoom(channelKey,  0,  "match_nobody", null, null ,null);
      initParam = gson.toJson(appRoom);
   } else {
      appRoom = gson.fromJson(initParam, AppRtcRoom.class);
      fakeVdoUrl = appRoom.getFakeVdoUrl();
      otherEsid = appRoom.getDuifangEsid();
      showPeerInfo(appRoom.getHuoban_nick_name(), appRoom.getHuoban_city(), appRoom.getBaseMcCount());
   }
   this.rtcSession.subscribe(initParam, null, null);
   surfaceHolder = surfaceView.getHolder();  
   // Playback is driven from the surface callbacks, so it starts only after the surface exists.
   surfaceHolder.addCallback(this); 
   surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
  } 
  
  @Override
  protected void onDestroy() {
	 // Runs first so the peer connection is closed before the player and dialogs go away.
	 disconnect(true);
	 try {
		 waitingDialog.dismiss();
		 pageHolder.dismiss();
	 } catch (Exception e) { e.printStackTrace(); }
	 
	 try {
         if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
         }
	 } catch (Exception ex) { ex.printStackTrace(); }
	 
	 Intent vdoFlag = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
	 vdoFlag.putExtra("function_flag", "del_fake_vdo_file");
	 // The service receives the delay as a string, "2345" milliseconds.
	 vdoFlag.putExtra("delay_exe_milli_time", String.valueOf(1000 * 2 + 345));
	 sendBroadcast(vdoFlag, null);
	 super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed for both down and up events; stopMatch runs only on the down event.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	   if (event.getAction() == KeyEvent.ACTION_DOWN) { this.stopMatch(); }
	   return true;
	}
	return super.onKeyDown(keyCode, event);
  }
  
  public void onPause() {
    super.onPause();
    // onResume restarts neither the player nor videoConnected, so the video stays paused after
    // returning.
    if (this.mediaPlayer != null) {
	   videoConnected = false;
	   mediaPlayer.pause();
    }
    videoView.onPause();
    if (videoSource != null) {
      videoSource.stop();
      paused = true;
    }
  }
  
  @Override
  public void onPrepared(MediaPlayer arg0) {
    videoWidth = this.mediaPlayer.getVideoWidth();  
    videoHeight = this.mediaPlayer.getVideoHeight();  
    // Playback starts only when the video reports non-zero dimensions, and the surface is sized to
    // the full screen.
    if (videoWidth != 0 && videoHeight != 0) {  
      surfaceHolder.setFixedSize(UiUtil.getScreenWidth(this), UiUtil.getScreenHeight(this));
      // Start video  
      mediaPlayer.start();  
    }  
  }
  
  @Override
  public void onResume() {
    super.onResume();
    videoView.onResume();
    if (videoSource != null && paused) {
      videoSource.restart();
    }
  }
  
  @Override  
  public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {  
    
  }
  
  @Override  
  public void surfaceCreated(SurfaceHolder surfaceholder) {  
	 // StartVideoTask runs 1234 ms after the surface is created.
	 videoView.postDelayed(new StartVideoTask(this), 1000 * 1 + 234);
  }
  
  @Override  
  public void surfaceDestroyed(SurfaceHolder surfaceholder) {  
     
  }  
}
