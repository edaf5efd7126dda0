/*
 * Runs the random-match video chat screen. onCreate tells any other video screen on the shared
 * broadcast action to disconnect, then shows the match-wait dialog and builds a GL view with a
 * full-screen remote renderer and a small local inset. It sets up audio and passes an init
 * parameter from the intent, or a default room, to RoomConnector.subscribe. RoomConnector then
 * calls onIceServers, which builds the peer connection from the factory and local stream held in
 * SysAppService. Signaling leaves through sendMessage as STOMP-style SEND frames on the
 * NettyClient queue. exitRoom tears everything down once, guarded by closedFlag, and the static
 * helpers let listener and observer classes reach the activity's package state.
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.service.SysAppService;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapRotator;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;
import com.velnonor.world.util.ZaraUtil;

import app.netty.NettyClient;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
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
public class VdoZaRaActvty extends Activity implements 
    LoadListener,RefreshListener,
    IceServerCallback {

  /**
   * Created in onIceServers and closed and nulled in exitRoom, so it is null both before ICE
   * servers arrive and after teardown.
   */
  PeerConnection peerConnection;
  /**
   * Taken from SysAppService in onIceServers rather than built here, so the factory is shared with
   * the service.
   */
  private PeerConnectionFactory peerConnectionFactory;	
  /**
   * onPause stops this source and sets videoPaused; onResume restarts it only when both are set.
   */
  private VideoSource videoSource;
  private boolean videoPaused;
  
  /**
   * Filled in onCreate so that offers ask to receive both audio and video.
   */
  MediaConstraints sdpConstraints;

  /**
   * VideoRendererGui sizes are percentages of the GL view: remote covers 0,0 to 100x100, local is
   * an inset at 77,4 sized 20x25.
   */
  private VideoRenderer.Callbacks localCallbacks;
  VideoRenderer.Callbacks remoteCallbacks;

  AppRTCGLView glView;
  private VideoRenderer localRenderer;
  private TextView infoView;
  private final ViewGroup.LayoutParams infoLayoutParams
  = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		  ViewGroup.LayoutParams.WRAP_CONTENT);
  
  /**
   * matchView wraps loadingDialog; its root view holds the buttons and labels read by onLoadStart,
   * confirmExit, showPeerInfo and captureScreen.
   */
  LoadingDialog loadingDialog=null;
  MatchWaitDialog matchView=null;
  String userId;
  /**
   * The value "from_direct_vdo" switches onLoadStart and confirmExit from server requests to a
   * local disconnect broadcast.
   */
  private String srcFlag;

  private float offsetX=0.0f;
  private float offsetY=0.0f;
  
  /**
   * clearPendingIceCandidates sets this to null, so any later use must handle a null list.
   */
  LinkedList<IceCandidate> pendingIceCandidates = new LinkedList<IceCandidate>();
  
  public static final String[] cityNames=new String[]{
	  "陆丰市","潮州市","惠州市","深圳市","吉安市","湛江市","北海市","嘉兴市","无锡市","九江市",
	  "衡阳市","厦门","未知","海南","深圳市","广州市","北京","上海","长沙市","杭州",
	  "香港","台湾","武汉市","佛山市","东莞","南宁市","郑州市","合肥市","济南市","哈尔滨",
	  "苏州市","西安市","重庆市","成都市","南京市","昆明市","天津市","沈阳市","福州市","常德市",
	  "桂林市","南昌市","金华市","汕头市","揭阳市","泉州市","怀化市","赣州市","咸宁市","淄博市",
	  "青岛市","烟台市","邯郸市","洛阳市","邯郸市","太原市","榆林市","银川市","绵阳市","遂宁市",
	      "遵义市","普洱市","资阳市","柳州市"
  };

  private final PeerObserver4 peerObserver=new PeerObserver4(this, (byte) 0);
  final SdpHandler4 sdpObserver=new SdpHandler4(this, (byte) 0);
  final SignalingListener iceHandler=new SignalingHandler3(this, (byte) 0);
  /**
   * Receives this activity as its IceServerCallback, which is how onIceServers gets called after
   * subscribe.
   */
  RoomConnector rtcClient=new RoomConnector(this,iceHandler,this);
  /**
   * A one-element array serves as both the flag and the lock in exitRoom, so only the first
   * exitRoom call tears down, even though onDestroy calls it again after finish.
   */
  private final Boolean[] closedFlag=new Boolean[]{false};
  
  /**
   * Registered in onCreate and unregistered in exitRoom through unregisterStopReceiver.
   */
  private BroadcastReceiver stopReceiver=new VideoCallReceiver(this);

  /**
   * Set by markReported and reset by exitRoom and confirmExit; it picks the toast in onFinish and
   * gates the screenshot thread in onRefresh.
   */
  boolean reported=false;
  
  /**
   * senderId and destinationId come from intent extras and become the sender-id and destination
   * headers of every frame sendMessage builds.
   */
  private String senderId="";
  private String destinationId="";

  /**
   * The count now shown; showMatchCount sets it from the base value before MatchCountUpdater moves
   * it toward the target.
   */
  long matchCount=0L;
  
  Gson gson=new Gson();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	  // This disconnect broadcast goes out before this activity registers its own receiver on the
	  // same action.
	  Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
	  intent.putExtra("function_flag","disconnect_and_exit_only");
	  sendBroadcast(intent,null);
    
	  userId=AppUtil.getMyEsid(this);
	  
	  loadingDialog=new LoadingDialog(this);
	  matchView=new MatchWaitDialog(this, loadingDialog);
	  // The dialog is shown before its root view is searched for the loading views and the
	  // minimise button.
	  matchView.showAndStart();

	View baseView = matchView.getRootView();
	baseView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	baseView.findViewById(R.id.chat_loading).startAnimation(AnimationUtils.loadAnimation(this,
			R.anim.full_round));
	ImageView trigger_min_button = (ImageView) baseView.findViewById(R.id.trigger_min_button);
	trigger_min_button.setOnTouchListener(new ButtonTouchListener2(this,trigger_min_button));
		
	    try{
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    		// On Android 13 and later the receiver is registered as not exported, so only
	    		// broadcasts from this app reach it; registration errors are only logged.
	    		registerReceiver(stopReceiver,new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
	    	} else {
	    		registerReceiver(stopReceiver,new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
	    	}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
	// Replaces the process-wide default uncaught-exception handler with one bound to this
	// activity.
	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  
    Point display_size = new Point();
    // getRealSize includes system bars; older platforms fall back to UiUtil's screen size.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
        getWindowManager().getDefaultDisplay().getRealSize(display_size);	
    }else{
        display_size=new Point(UiUtil.getScreenWidth(this),UiUtil.getScreenHeight(this));	
    }

    glView= new AppRTCGLView(this, display_size);
    
    // setView must run before the create calls, which place renderers inside this view.
    VideoRendererGui.setView(glView);
    remoteCallbacks = VideoRendererGui.create(0, 0, 100, 100,"remote");	    
    localCallbacks = VideoRendererGui.create(77, 4, 20, 25,"local");
    // localRenderer is attached to the shared local video track in onIceServers and detached in
    // exitRoom.
    localRenderer= new VideoRenderer(localCallbacks);
    setContentView(glView);
    
    infoView = new TextView(this);
    infoView.setTextColor(Color.BLACK);
    infoView.setBackgroundColor(Color.WHITE);
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
         infoView.setAlpha(0.4f);
    }
    infoView.setTextSize(
    		TypedValue.COMPLEX_UNIT_PT, 5.0f);
    // The info overlay starts invisible and is layered above the GL view by addContentView.
    infoView.setVisibility(View.INVISIBLE);
    addContentView(infoView, infoLayoutParams);
    
	setupAudio();
    
    sdpConstraints = new MediaConstraints();
    sdpConstraints.mandatory.add(
        new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
    sdpConstraints.mandatory.add(
        new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    
    Intent intentFromMainMenu=getIntent();
	srcFlag=intentFromMainMenu.getStringExtra("src_flag");

	senderId=intentFromMainMenu.getStringExtra("mq_client_id");
	destinationId=intentFromMainMenu.getStringExtra("mq_channel_id");
	
    String initParam=intentFromMainMenu.getStringExtra("apprtc_init_param");
    
    // With no init parameter, a default room for userId with 0 and "match_nobody" is serialized,
    // so subscribe always receives JSON.
    if(AppUtil.isEmpty(initParam)){
        AppRtcRoom room=new AppRtcRoom(userId,0,"match_nobody",null,null,null);
        initParam=gson.toJson(room);
    }else{
    	// With a parameter, the peer's nick and city bytes from the room are shown through
    	// showPeerInfo before subscribing.
    	AppRtcRoom room=gson.fromJson(initParam,AppRtcRoom.class);
    	byte[] nick_name_to_command_38=room.getHuoban_nick_name();
    	byte[] city_name_to_command_38=room.getHuoban_city();
    	room.getDuifangEsid();
    	room.getBaseMcCount();
    	showPeerInfo(nick_name_to_command_38,city_name_to_command_38);
    }
    
	// Starts signaling; the peer connection is only built later, when onIceServers is called back.
	rtcClient.subscribe(initParam,senderId,destinationId);
  }  

  private void setupAudio(){
	  AudioManager audioManager=null;
	  try{
		audioManager=((AudioManager)getSystemService(Context.AUDIO_SERVICE));
	
	      boolean isWiredHeadsetOn=audioManager.isWiredHeadsetOn();
	      
	      // With a wired headset the mode becomes MODE_IN_CALL and the speaker is turned off;
	      // without one the mode stays current and the speaker is on. Any exception, such as a
	      // missing service, is only logged.
	      audioManager.setMode(
	    		  isWiredHeadsetOn?AudioManager.MODE_IN_CALL:AudioManager.MODE_CURRENT);
	      
	      audioManager.setSpeakerphoneOn(!isWiredHeadsetOn);
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }

  /**
   * Moves the ISAC/16000 payload type to the front of the m=audio line.
   */
  static String preferIsac(String sdpDescription){
	  // Splits only on CRLF; the pattern still allows a trailing carriage return on a line.
	  String[] lines=sdpDescription.split("\r\n");
	  String isacPayload=null;
	  Pattern isacPattern=Pattern.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$");
	  int audioLineIndex=-1;
	  // The scan stops as soon as both an m=audio line and an ISAC/16000 rtpmap line have been
	  // seen; if either is missing, the input comes back unchanged.
	  for(int i=0;i<lines.length && (audioLineIndex==-1 || isacPayload==null);i++){
		  if(lines[i].startsWith("m=audio ")){
			  audioLineIndex=i;
		  }else{
			  Matcher isacMatcher=isacPattern.matcher(lines[i]);
			  if(isacMatcher.matches()){
				  isacPayload=isacMatcher.group(1);
			  }
		  }
	  }
	  if(audioLineIndex==-1){
		  Log.d("AppRTCDemoActivity", "No m=audio line, so can't prefer iSAC");
		  return sdpDescription;
	  }
	  if(isacPayload==null){
		  Log.d("AppRTCDemoActivity", "No ISAC/16000 line, so can't prefer iSAC");
		  return sdpDescription;
	  }
	  // An m line is "m=audio port proto fmt...": the first three tokens are kept, the iSAC
	  // payload goes first, and the rest follow without it. Example: "m=audio 9 RTP/SAVPF 111 103
	  // 104" with iSAC 103 becomes "m=audio 9 RTP/SAVPF 103 111 104".
	  String[] audioLineParts=lines[audioLineIndex].split(" ");
	  StringBuilder audioLine=new StringBuilder();
	  audioLine.append(audioLineParts[0]).append(" ");
	  audioLine.append(audioLineParts[1]).append(" ");
	  audioLine.append(audioLineParts[2]).append(" ");
	  audioLine.append(isacPayload);
	  for(int i=3;i<audioLineParts.length;i++){
		  if(!audioLineParts[i].equals(isacPayload)){
			  audioLine.append(" ").append(audioLineParts[i]);
		  }
	  }
	  lines[audioLineIndex]=audioLine.toString();
	  // Rejoins every line with CRLF, the last line included.
	  StringBuilder newSdp=new StringBuilder();
	  for(String line:lines){
		  newSdp.append(line).append("\r\n");
	  }
	  return newSdp.toString();
  }

  /**
   * Logs and swallows any exception from put, so callers need no try block.
   */
  static void putJson(JSONObject json,String key,Object value){
	  try{
		  json.put(key, value);
	  }catch(JSONException e){
		  e.printStackTrace();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }

  /**
   * Synchronized on the activity together with onRefresh, so screenshot work and refresh handling
   * do not overlap.
   */
  synchronized void captureScreen(ImageView trigger_jietu_button){
		try{
	    	String save_path=MatchFileStore.getOpPannelPath(this);	    	 
	    	String remote_src_path=MatchFileStore.getRemoteVdoPath(this);
	    	String locale_src_path=MatchFileStore.getLocaleVdoPath(this);
	    	String random_photo_path=MatchFileStore.getRandomPhotoPath(this);
	    	
	    	// The top view of the dialog's window is drawn into a screen-sized ARGB bitmap.
	    	View dialogView=matchView.getRootView().getRootView();
	    	int width=UiUtil.getScreenWidth(this);
	    	int height=UiUtil.getScreenHeight(this);
	        Bitmap dialogBitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Canvas dialogCanvas=new Canvas(dialogBitmap);
	        dialogView.draw(dialogCanvas);
	        dialogCanvas.save();
			
	        BitmapRotator.saveBitmap(dialogBitmap,save_path);
	        
	        // The saved panel path and the local, remote and random photo paths are stored in the
	        // session cache joined by "####", for whoever later reads that key.
	        PubConst.sessionCache.put("copy_i420frame_locale_jietu",
	        		save_path+"####"+locale_src_path+"####"+remote_src_path+"####"
	        				  +random_photo_path);
	        
	        dialogView.setDrawingCacheEnabled(false);
	        dialogCanvas.restore();
	        dialogBitmap.recycle();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Even after a failure, this waits 4444 ms, blocking the calling thread, then posts
			// ImageTagResetTask to the UI thread unless the activity is finishing.
			try {
				if(!isFinishing()){
					Thread.sleep(4444);
					runOnUiThread(new ImageTagResetTask(this,trigger_jietu_button));
				}
			} catch (Exception e2) {}
		}
  }

  static void takeScreenshot(VdoZaRaActvty activity,ImageView trigger_jietu_button){
	  activity.captureScreen(trigger_jietu_button);
  }

  /**
   * Opens VdoRealActvty with its own action and passes the init parameter through unchanged.
   */
  static void startRealVideo(VdoZaRaActvty activity,String initParam){
	  Intent intent=new Intent(activity,VdoRealActvty.class);
	  intent.setAction("android.intent.action.NewAppRtcVIEW");
	  intent.putExtra("apprtc_init_param",initParam);
	  activity.startActivity(intent);
  }

  static void showMatchCount(VdoZaRaActvty activity,String baseCount,String targetCount){
	  try{
		  // Does nothing unless both counts are non-empty; a value that is not a number throws and
		  // is only logged.
		  if(!AppUtil.isEmpty(baseCount) && !AppUtil.isEmpty(targetCount)){
			  // The pattern ",###" groups thousands, so 1234567 shows as "1,234,567".
			  DecimalFormat countFormat=new DecimalFormat(",###");
			  TextView countView=(TextView)activity.matchView.getRootView().findViewById(R.id.match_count);
			  long target=Long.parseLong(targetCount);
			  activity.matchCount=Long.parseLong(baseCount);
			  countView.setText("配对次数: "+countFormat.format(activity.matchCount));
			  MatchCountUpdater ticker=new MatchCountUpdater(activity,target,countView,countFormat);
			  // The ticker is first posted 64 ms later through the GL view's handler, on the UI
			  // thread.
			  activity.glView.postDelayed(ticker,64);
		  }
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
    
  void sendMessage(JSONObject json){
  	try{
  	    StringBuffer bufferedSend=new StringBuffer();
  	    
  	    // Gson serializes a JSONObject by reflection as {"nameValuePairs":{...}}. The substring
  	    // drops that 18-character prefix and the final brace, so {"nameValuePairs":{"type":"bye"}}
  	    // becomes {"type":"bye"}.
  	    String json_str=gson.toJson(json);
  	    
  	    //去掉nameValuePairs系列的重复信息
  	    if(json_str!=null && json_str.indexOf("nameValuePairs")!=-1){
   	        json_str=json_str.substring(json_str.indexOf("{\"nameValuePairs\":")+18,json_str.length()-1);
  	    }
  	    
  	    // STOMP frame layout: command, header lines, a blank line, then the body ending in a NUL
  	    // character.
  	    bufferedSend.append("SEND\n");
  	    // content-length is the body's character count.
  	    bufferedSend.append("content-length:").append(json_str.length()).append("\n");
  	    // The frame expires 10001 ms after it is built.
  	    bufferedSend.append("expires:").append((new Date()).getTime()+10*1000+1l).append("\n");
  	    bufferedSend.append("sender-id:").append(senderId).append("\n");
  	    bufferedSend.append("destination:").append(destinationId).append("\n");
  	    bufferedSend.append("\n");bufferedSend.append(json_str).append("\0");
  	    app.chat.netty.NettyClient.enqueue(bufferedSend.toString());
  	  	}catch(Exception e){
	   		e.printStackTrace();
  	}
  }

  /**
   * Tells the peer who we are (my nick, language and country); the peer shows it and reports 2026.
   */
  void sendPeerProfile(){
	  try{
		  JSONObject json=new JSONObject();
		  json.put("type", "peerProfile");
		  String nickName = AppUtil.getMyInfo(this).getNick_name();
		  // An empty nick is replaced by a fixed placeholder name; language and country come from
		  // the default locale.
		  json.put("simpleName", AppUtil.isEmpty(nickName) ? "匿名" : nickName);
		  json.put("language", Locale.getDefault().getLanguage());
		  json.put("country", Locale.getDefault().getCountry());
		  sendMessage(json);
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }

  static void sendSignalingMessage(VdoZaRaActvty activity,JSONObject json){
	  activity.sendMessage(json);
  }

  static void closeRoom(VdoZaRaActvty activity,boolean isToInx){
	  activity.exitRoom(isToInx);
  }

  void exitRoom(boolean isToInx){
	// The stop receiver is unregistered on every call; a second unregister only logs an exception.
	reported=false;
	unregisterStopReceiver();
	try{
		// The track and stream are static in SysAppService and outlive this activity, so this
		// activity's renderer and stream are detached before the connection closes.
		if(SysAppService.localVideoTrack!=null){
    	    SysAppService.localVideoTrack.removeRenderer(localRenderer);
    	}
    	if(peerConnection!=null){
    	    peerConnection.removeStream(SysAppService.localMediaStream);
    	}
	}catch(Exception e){
		e.printStackTrace();
	}    	  	

	PubConst.sessionCache.put("rtc_has_media_stream_data", "n");	
	
    try {
    	// Only the first call gets past here. Later calls return at once, which also skips the
    	// leave request and finish below.
    	synchronized (closedFlag[0]) {
	    	if (closedFlag[0]) return;
			closedFlag[0] = true;
			
			if (peerConnection != null) {
			    peerConnection.close();
			    peerConnection.dispose();
			    peerConnection = null;
			}
		
			if (rtcClient != null) {
			    JSONObject json = new JSONObject();
			    // The bye frame is queued before rtcClient is released and nulled.
			    json.put("type", "bye");
			    sendMessage(json);
			    rtcClient.release();
			    rtcClient = null;
			}	    	      	
    	}  	  
    } catch (Exception e) {
    	  e.printStackTrace();
    }
    // When isToInx is set, a request with code 2006 is queued using the room channel key from the
    // session cache.
    if(isToInx){
        NettyRequest nettyRequest=new NettyRequest(userId,
      		  "2006",null,PubConst.sessionCache.get("room_channel_cache_key"));
        NettyClient.enqueue(gson.toJson(nettyRequest));
    }
	// finish leads to onDestroy, whose exitRoom(true) call stops at the closedFlag check.
	finish();
  }

  /**
   * Queues the same 2006 request as exitRoom, without any teardown.
   */
  static void sendLeaveRequest(VdoZaRaActvty activity){
	  NettyRequest nettyRequest=new NettyRequest(activity.userId,
			  "2006",null,PubConst.sessionCache.get("room_channel_cache_key"));
	  NettyClient.enqueue(activity.gson.toJson(nettyRequest));
  }

  static void markReported(VdoZaRaActvty activity){
	  activity.reported=true;
  }

  // Left where log lines were taken out.
  static void logSignal(){
  }

  static void logEvent(){
  }

  /**
   * Only drops the list reference; nothing is removed from the connection.
   */
  static void clearPendingIceCandidates(VdoZaRaActvty activity){
	  activity.pendingIceCandidates=null;
  }

  @Override
  public final void onLoadStart(){
	  View baseView = matchView.getRootView();
	  TextView match_text=(TextView)baseView.findViewById(R.id.match_text);
	  Button match_btn=(Button)baseView.findViewById(R.id.zrtBtnStart);
	  // A start-button tag of "1" allows the next match; any other tag, null included since it
	  // becomes "null", shows a wait toast and the disabled background.
	  if("1".equals(String.valueOf(match_btn.getTag()))){
		  match_btn.setVisibility(View.GONE);
		  AppUtil.ensureRoomChannelKey(null);
		    
		  String prompt_str_2fen;  
		  // From a direct video, the other screen is told to disconnect; otherwise a 2006 request
		  // is queued first.
		  if("from_direct_vdo".equals(srcFlag)){
			  prompt_str_2fen="正在结束和伙伴的视频";
			  Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
			  intent.putExtra("function_flag","disconnect_and_exit_only");
			  sendBroadcast(intent,null);
		  }else{
			  NettyRequest nettyRequest=new NettyRequest(userId,
					  "2006",null,PubConst.sessionCache.get("room_channel_cache_key"));
			  NettyClient.enqueue(new Gson().toJson(nettyRequest));  
			  prompt_str_2fen="正在寻找下一位...";
		   }
		  
		  match_text.setText(prompt_str_2fen);
		  match_text.setVisibility(View.VISIBLE);
		  baseView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
		  View chatLoadingView=baseView.findViewById(R.id.chat_loading);
		  chatLoadingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.full_round));
		  
		  if("from_direct_vdo".equals(srcFlag)){
			  AppUtil.ensureRoomChannelKey(null);
		  }else{
			  // Outside direct video, the requests go out in this order: unsubscribe, 2010, 2003,
			  // then 2005 carrying the stored match conditions.
			  ZaraUtil.sendUnsubscribe();
			  
			  NettyRequest request2010=new NettyRequest(userId,
		    		  "2010",null,PubConst.sessionCache.get("room_channel_cache_key"));
			  NettyClient.enqueue(gson.toJson(request2010));
			  
			  NettyRequest request2003=new NettyRequest(userId,
		    		  "2003",null,PubConst.sessionCache.get("room_channel_cache_key"));
			  NettyClient.enqueue(gson.toJson(request2003));
			  
			  MatchCondInfo matchCondInfo=MatchFileStore.loadMatchCondInfo(this);
			  // zhi_tiao is cleared before sending; if no conditions are stored, Gson writes the
			  // string "null" as the payload.
			  if(matchCondInfo!=null){
				  matchCondInfo.setZhi_tiao(null);
			  }

			  NettyRequest nettyRequest2005=new NettyRequest(userId,
		    		  "2005", gson.toJson(matchCondInfo),
		    		  PubConst.sessionCache.get("room_channel_cache_key"));
			  NettyClient.enqueue(gson.toJson(nettyRequest2005));
		  }  	  
	  }else{
		  UiUtil.showToast(this, "请至少6秒后再匹配下一个!", true);
		  match_btn.setBackgroundResource(R.drawable.next_partner_disable);
	  }  
  }

  @Override
  protected void onDestroy() {
	  try{
	    // Dialogs are dismissed before exitRoom(true), which does nothing further if teardown
	    // already ran.
	    loadingDialog.dismiss();
	    matchView.dismiss();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	  
	  exitRoom(true);
	  
      super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is always consumed; confirmExit runs only on the key-down action.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		if(event.getAction()==KeyEvent.ACTION_DOWN)confirmExit();
		return true;
	}else{
	    return super.onKeyDown(keyCode, event);
	}
  }

  public final void confirmExit(){
	  // Uses the same "1" tag gate as onLoadStart; while the gate is closed, a toast refuses to
	  // stop.
	  if("1".equals(String.valueOf(((Button)matchView.findViewById(
			  R.id.zrtBtnStart)).getTag()))){
		  reported=false;
		    
		  NettyRequest request2010=new NettyRequest(userId,
		    		  "2010",null,PubConst.sessionCache.get("room_channel_cache_key"));
		  NettyClient.enqueue(gson.toJson(request2010));
		  
		  NettyRequest request2003=new NettyRequest(userId,
		    		  "2003",null,PubConst.sessionCache.get("room_channel_cache_key"));
		  NettyClient.enqueue(gson.toJson(request2003));
		  
		  matchView.closeDialog();
		    
		  loadingDialog.showMessage("正在结束...");
		  // A direct video only disconnects; other sources send the flag disconnect_exit_go_inx.
		  // The broadcast uses the action this activity's receiver listens on.
		  String func_flag="from_direct_vdo".equals(srcFlag)
				    ?"disconnect_and_exit_only":"disconnect_exit_go_inx";
		  Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
		  intent.putExtra("function_flag",func_flag);
		  sendBroadcast(intent,null);
	  }else{
		  UiUtil.showToast(this, "等待匹配或视频当中, 不能停止!", true);
	  }
  }
  
  final void showPeerInfo(byte[] nick_name_to_command_38,
		  byte[] city_name_to_command_38){
	  try{
		View baseView = matchView.getRootView();
	    // Nothing is shown unless both byte arrays are non-empty; both are decoded as UTF-8.
	    if(nick_name_to_command_38!=null && nick_name_to_command_38.length>0
	    		&&city_name_to_command_38!=null && city_name_to_command_38.length>0){
	    	String nick_name=new String(nick_name_to_command_38,"UTF-8");
	    	String city_name=new String(city_name_to_command_38,"UTF-8");
	        ((TextView)baseView.findViewById(R.id.focus_nick_name)).setText(nick_name);
	        ((TextView)baseView.findViewById(R.id.focus_city_name)).setText(city_name);
	        // The city label is hidden when it equals the placeholder city value that also appears
	        // in cityNames.
	        if("未知".equals(city_name)){
	        	baseView.findViewById(R.id.focus_city_name).setVisibility(View.GONE);
	        }
	        baseView.findViewById(R.id.dialog_top_tip).setVisibility(View.VISIBLE);
			ImageView focus_button = (ImageView) baseView.findViewById(R.id.focus_button);
			focus_button.setOnTouchListener(new FollowTouchListener2(this,focus_button));	
	    }	  
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
  
  public final void showMenu(){
		try{
            new MatchCondDialog(this).showWithAnimation();
		}catch(Exception e){
			e.printStackTrace();
		}
  }
  
  @Override
  public final void onIceServers(List<PeerConnection.IceServer> iceServers) {
	  // SysAppService must already hold a factory, local stream and local video track when this
	  // runs.
	  peerConnectionFactory=SysAppService.peerConnectionFactory;

	  final String rtcString="RtpDataChannels";	    
	  MediaConstraints sharedMediaConstraints=rtcClient.getPcConstraints();
	  MediaConstraints.KeyValuePair kvPair=new MediaConstraints.KeyValuePair(rtcString,"true");
	  // This adds to the constraints object returned by rtcClient, so later callers of
	  // getPcConstraints see the RtpDataChannels option too.
	  sharedMediaConstraints.optional.add(kvPair);
	    
	  // peerObserver receives this connection's events.
	  peerConnection=peerConnectionFactory.createPeerConnection(
		        iceServers,sharedMediaConstraints,peerObserver);

	  MediaConstraints videoMediaConstraints=rtcClient.getVideoConstraints();    
	  // The local renderer is attached only when rtcClient reports video constraints.
	  if (videoMediaConstraints!= null) {
		SysAppService.localVideoTrack.addRenderer(localRenderer);
	  }
	    
	  rtcClient.getPcConstraints();
	  peerConnection.addStream(SysAppService.localMediaStream, new MediaConstraints());

	  // Only the initiator starts negotiation, so only one side makes the offer.
	  if(rtcClient.isInitiator()){
		iceHandler.onNegotiationNeeded();
	  }
  }
  
  final void unregisterStopReceiver(){
      try{
  	    // Exceptions, such as unregistering a receiver twice, are logged rather than thrown.
  	    unregisterReceiver(stopReceiver);
      }catch(Exception e){
  	    e.printStackTrace();
      }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // The GL view is paused and resumed together with the activity.
    glView.onPause();
    if (videoSource != null) {
      videoSource.stop();
      videoPaused = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    glView.onResume();
    if (videoSource != null && videoPaused) {
      videoSource.restart();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
	Point display_size = new Point();
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      // Unlike onCreate's getRealSize, getSize leaves out system decorations; the GL view gets the
      // new size before super runs.
      getWindowManager().getDefaultDisplay().getSize(display_size);
    } else {
  	  display_size=new Point(UiUtil.getScreenWidth(this),UiUtil.getScreenHeight(this));
    }
	  
    glView.updateDisplaySize(display_size);
    super.onConfigurationChanged(config);
  }
  
  @Override
  public final void onFinish(){
	  try{
          // The toast depends on whether markReported has been called since the last reset.
          if(reported){
    	      UiUtil.showToast(this, "已举报,系统会自动禁用对方设备!", true);	    	  
    	  }else{
    		  UiUtil.showToast(this, "请在视频接通后,再考虑是否要举报!", true);
    	  }
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }

@Override
public final synchronized void onRefresh() {
    try{
	    Toast.makeText(this, "截图已经保存到了相册图库中!", Toast.LENGTH_SHORT).show();
        if(reported){
	       ImageView jietu_button=(ImageView) matchView.getRootView().findViewById(R.id.jietu_button);
	       String tags=String.valueOf(jietu_button.getTag());
	       // The "jietu_waiting" tag blocks another ImageRefreshTask from starting while the tag
	       // holds that value; no thread starts once the activity is finishing.
	       if(!"jietu_waiting".equals(tags)){
	    	   jietu_button.setTag("jietu_waiting");
	    	   if(!isFinishing()){
                  new Thread(new ImageRefreshTask(this, jietu_button)).start();
	    	   }
	   	    }
         }	    
    }catch(Exception e){
  	    e.printStackTrace();
    }  
}

}
