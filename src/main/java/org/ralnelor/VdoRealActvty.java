/*
 * Runs a full-screen WebRTC video-matching screen. onCreate builds the GL view with a full-size
 * remote renderer and a small local one, sets up audio and SDP constraints, then subscribes the
 * RoomConnector with room JSON taken from the intent or built as a default. When ICE servers
 * arrive, onIceServers creates the PeerConnection from the factory held in SysAppService and
 * attaches the shared local stream. Match control goes out as NettyRequest JSON through
 * NettyClient, while peer signaling goes through callController. hangUp, guarded by connectLock,
 * closes the peer and the connector and finishes the activity.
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
import com.velnonor.world.DysApplication;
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
import com.velnonor.world.util.ReportTask;
import com.velnonor.world.util.UiUtil;

import app.netty.NettyClient;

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

@SuppressLint("NewApi")
public class VdoRealActvty extends Activity implements LoadListener,
		RefreshListener, IceServerCallback {
	/**
	 * Only stopped in onPause and restarted in onResume when non-null; videoSourceStopped records
	 * that a stop happened so onResume restarts only after a pause.
	 */
	private VideoSource videoSource;
	private boolean videoSourceStopped;
	private VideoRenderer.Callbacks localCallbacks;
	PeerConnection peerConnection;
	AppRTCGLView glView;
	VideoRenderer.Callbacks remoteCallbacks;
	private VideoRenderer localRenderer;
	private TextView statusText;
	MediaConstraints sdpConstraints;
	Gson gson = new Gson();
	LoadingDialog loadingDialog = null;
	MatchWaitDialog callView = null;
	private float lastTouchX = 0.0F;
	private float lastTouchY = 0.0F;

	/**
	 * Set in onCreate from AppUtil.getMyEsid and sent as the first field of every NettyRequest
	 * this class builds.
	 */
	String roomId;

	/**
	 * Read from the "src_flag" extra; the value "from_direct_vdo" changes which requests and
	 * broadcast flags onLoadStart and stopMatching send.
	 */
	String srcFlag;

	// Moves the ISAC/16000 payload type to the front of the m=audio line
	static String preferISAC(String sdpDescription) {
		// Lines are split on CRLF, and the rebuilt result ends every line with CRLF, so a trailing
		// CRLF is always present in the output.
		String[] lines = sdpDescription.split("\r\n");
		String isacPayload = null;
		Pattern isacPattern = Pattern
				.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$");
		int audioLineIndex = -1;
		// The scan ends as soon as both the m=audio line and an ISAC/16000 rtpmap line are found;
		// the m=audio line itself is never tested against the pattern.
		for (int i = 0; i < lines.length
				&& (audioLineIndex == -1 || isacPayload == null); i++) {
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
			Log.d("AppRTCDemoActivity", "No m=audio line, so can't prefer iSAC");
			return sdpDescription;
		}
		if (isacPayload == null) {
			Log.d("AppRTCDemoActivity", "No ISAC/16000 line, so can't prefer iSAC");
			return sdpDescription;
		}
		// Fields 0 to 2 (media, port, protocol) are copied unchanged and the ISAC payload goes
		// first, e.g. "m=audio 1 RTP/SAVPF 111 103 104" with ISAC on 103 becomes "m=audio 1
		// RTP/SAVPF 103 111 104".
		String[] parts = lines[audioLineIndex].split(" ");
		StringBuilder audioLine = new StringBuilder();
		audioLine.append(parts[0]).append(" ");
		audioLine.append(parts[1]).append(" ");
		audioLine.append(parts[2]).append(" ");
		audioLine.append(isacPayload);
		// Skipping the ISAC payload here keeps it from appearing twice after being placed first.
		for (int i = 3; i < parts.length; i++) {
			if (!parts[i].equals(isacPayload)) {
				audioLine.append(" ").append(parts[i]);
			}
		}
		lines[audioLineIndex] = audioLine.toString();
		StringBuilder result = new StringBuilder();
		for (String line : lines) {
			result.append(line).append("\r\n");
		}
		return result.toString();
	}

	/**
	 * Wraps JSONObject.put so callers need no try/catch; any failure is only printed and the key
	 * is left unset.
	 */
	static void jsonPut(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts a fresh instance of this activity and passes the room JSON that onCreate reads back
	 * from "apprtc_init_param".
	 */
	void openNewRoom(String initParam) {
		Intent intent = new Intent(this, VdoRealActvty.class);
		intent.setAction("android.intent.action.NewAppRtcVIEW");
		intent.putExtra("apprtc_init_param", initParam);
		startActivity(intent);
	}

	/**
	 * Both counts must be non-empty; the target is parsed before the base, so if either is not a
	 * number the catch swallows it and neither matchCount nor the text changes.
	 */
	void showMatchCount(String baseCount, String targetCount) {
		try {
			if (!AppUtil.isEmpty(baseCount) && !AppUtil.isEmpty(targetCount)) {
				// The ",###" pattern groups by thousands, e.g. 1234567 prints as "1,234,567".
				DecimalFormat df = new DecimalFormat(",###");
				TextView countView = (TextView) callView.getRootView()
						.findViewById(R.id.baseMatchCount);
				long target = Long.parseLong(targetCount);
				this.matchCount = Long.parseLong(baseCount);
				countView.setText("配对次数: " + df.format(this.matchCount));
				MatchCountRunnable ticker = new MatchCountRunnable(this, target,
						countView, df);
				// Posting on glView runs the ticker on the UI thread 64 ms later, with the base
				// count already shown.
				this.glView.postDelayed(ticker, 64L);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only valid until hangUp, which sets callController to null.
	 */
	void sendMessage(JSONObject json) {
		this.callController.enqueue(json.toString());
	}

	void sendQuitRequest() {
		NettyRequest req = new NettyRequest(roomId, "2006", null,
				PubConst.sessionCache.get("room_channel_cache_key"));
		NettyClient.enqueue(gson.toJson(req));
	}

	void markCanReport() {
		canReport = true;
	}

	void clearIceCandidateQueue() {
		iceCandidateQueue = null;
	}

	// Left where log lines were taken out.
	void logTrace() {
	}

	static void logDebug() {
	}

	/**
	 * Renderer and stream removal, and the session flag, run on every call; only the part inside
	 * the lock is one-shot.
	 */
	void hangUp(boolean sendBye) {
		canReport = false;
		unregisterHangupReceiver();
		try {
			if (SysAppService.localVideoTrack != null) {
				SysAppService.localVideoTrack.removeRenderer(localRenderer);
			}
			if (peerConnection != null) {
				peerConnection.removeStream(SysAppService.localMediaStream);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
		try {
			// The first caller sets the flag to true, so later calls return here without closing
			// the peer again or sending a second bye.
			synchronized (connectLock[0]) {
				if (connectLock[0])
					return;
				connectLock[0] = true;
				// close is called before dispose, and the field is nulled so later checks in this
				// class see no peer.
				if (peerConnection != null) {
					peerConnection.close();
					peerConnection.dispose();
					peerConnection = null;
				}
				if (this.callController != null) {
					if (sendBye) {
						// The bye must be queued before release, since the connector is dropped
						// right after.
						this.callController.enqueue("{\"type\": \"bye\"}");
					}
					this.callController.release();
					this.callController = null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The Netty request "2006" goes out after the lock block, so it is skipped when an earlier
		// call already ran the teardown and returned.
		if (sendBye) {
			NettyRequest req = new NettyRequest(roomId, "2006", null,
					PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(gson.toJson(req));
		}
		// Runs even when called from onDestroy, in which case the activity is already finishing.
		finish();
	}

	private final PeerObserver3 peerObserver = new PeerObserver3(this, (byte) 0);

	final SdpHandler3 signalingObserver = new SdpHandler3(this, (byte) 0);

	final SignalingListener signalingListener = new SignalingHandler2(this,
			(byte) 0);
	/**
	 * Field initializers run in textual order, so signalingListener must stay declared above this
	 * line or a null is passed in.
	 */
	RoomConnector callController = new RoomConnector(this,
			this.signalingListener, this);
	private final ViewGroup.LayoutParams statusLayoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	LinkedList<IceCandidate> iceCandidateQueue = new LinkedList<>();
	private PeerConnectionFactory peerConnectionFactory;

	/**
	 * A one-element array so the flag can be read and set inside the synchronized block in hangUp;
	 * it starts false.
	 */
	private final Boolean[] connectLock = new Boolean[] { Boolean.valueOf(false) };
	/**
	 * Set true only through markCanReport; cleared by hangUp and stopMatching. It gates reporting
	 * in onFinish and screenshots in onRefresh.
	 */
	boolean canReport = false;
	/**
	 * Filled by showPartner; onFinish skips the ReportTask while it is still empty.
	 */
	private String remoteEsid = "";
	long matchCount = 0L;

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// On rotation the GL view is given the new display size; getSize needs API 13, older
		// devices fall back to UiUtil's screen size.
		Point displaySize = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			getWindowManager().getDefaultDisplay().getSize(displaySize);
		} else {
			displaySize = new Point(UiUtil.getScreenWidth(this),
					UiUtil.getScreenHeight(this));
		}
		this.glView.updateDisplaySize(displaySize);
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sent before this instance registers its own receiver below, so it reaches only other
		// receivers in this package that listen on the action, not this activity.
		Intent hangupIntent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
		hangupIntent.putExtra("function_flag", "disconnect_and_exit_only");
		hangupIntent.setPackage(getPackageName());
		this.sendBroadcast(hangupIntent, null);
		// The user's own id doubles as the room id for every Netty request.
		this.roomId = AppUtil.getMyEsid(this);
		Intent intent = getIntent();
		this.srcFlag = intent.getStringExtra("src_flag");
		loadingDialog = new LoadingDialog(this);
		callView = new MatchWaitDialog(this, loadingDialog, srcFlag);
		callView.showAndStart();
		View layout = callView.getRootView();
		layout.findViewById(R.id.match_bg_top).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.local_vdo_container_top).startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.item_link));
		ImageView guangzhuOrOpt = (ImageView) layout
				.findViewById(R.id.open_local_layout);
		// The touch listener is attached to the open_local_layout image; showPartner later
		// attaches a different listener to guangzhu_btn_img.
		View.OnTouchListener otl = new StopMatchTouchListener(this, guangzhuOrOpt);
		guangzhuOrOpt.setOnTouchListener(otl);
		try {
			IntentFilter hangupFilter = new IntentFilter(
					"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
			// From API 33 a runtime receiver must declare export state; NOT_EXPORTED limits it to
			// broadcasts from this app, which matches the setPackage calls on every broadcast sent
			// here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(this.hangupReceiver, hangupFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(this.hangupReceiver, hangupFilter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Replaces the process-wide handler, so uncaught exceptions on any thread go to
		// CrashHandler while this is set.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Point displaySize = new Point();
		// getRealSize includes system decorations and needs API 17; older versions use UiUtil's
		// width and height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindowManager().getDefaultDisplay().getRealSize(displaySize);
		} else {
			displaySize = new Point(UiUtil.getScreenWidth(this),
					UiUtil.getScreenHeight(this));
		}
		this.glView = new AppRTCGLView(this, displaySize);
		// setView must precede create, since the renderers are made for the view already
		// registered.
		VideoRendererGui.setView(this.glView);
		// Coordinates are percentages of the view: remote fills 0,0 to 100x100, local sits at x
		// 77, y 4 with a 20x25 box in the top-right corner.
		this.remoteCallbacks = VideoRendererGui.create(0, 0, 100, 100,
				"remote");
		this.localCallbacks = VideoRendererGui.create(77, 4, 20, 25, "local");
		this.localRenderer = new VideoRenderer(this.localCallbacks);

		// The GL view is the content root; the status text is added over it with addContentView.
		setContentView(this.glView);

		this.statusText = new TextView(this);

		this.statusText.setTextColor(Color.BLACK);
		this.statusText.setBackgroundColor(Color.WHITE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.statusText.setAlpha(0.4F);
		}
		this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5.0F);
		this.statusText.setVisibility(View.INVISIBLE);
		addContentView(this.statusText, this.statusLayoutParams);
		try {
			AudioManager localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			boolean wiredHeadsetOn = localAudioManager.isWiredHeadsetOn();
			// With a wired headset the mode becomes MODE_IN_CALL and the speakerphone is turned
			// off; without one the mode stays current and the speakerphone is turned on.
			localAudioManager.setMode(wiredHeadsetOn ? AudioManager.MODE_IN_CALL : AudioManager.MODE_CURRENT);
			localAudioManager.setSpeakerphoneOn(!wiredHeadsetOn);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.sdpConstraints = new MediaConstraints();
		this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveAudio", "true"));
		this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveVideo", "true"));

		// An empty extra means no partner yet, so a default room marked "match_nobody" is
		// serialized; otherwise the partner panel is filled from the passed room before
		// subscribing.
		String roomKey = intent.getStringExtra("apprtc_init_param");
		if (AppUtil.isEmpty(roomKey)) {
			roomKey = this.gson.toJson(new AppRtcRoom(roomId, 0,
					"match_nobody", null, null, null));
		} else {
			AppRtcRoom room = this.gson.fromJson(roomKey, AppRtcRoom.class);
			showPartner(room.getHuoban_nick_name(), room.getHuoban_city(),
					room.getDuifangEsid(), room.getBaseMcCount(),
					room.getZhi_tiao());
		}
		this.callController.subscribe(roomKey, null, null);
	}

	@Override
	protected void onDestroy() {
		try {
			loadingDialog.dismiss();
			callView.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Passing true queues a bye to the peer and the "2006" request, so leaving the screen
		// always ends the call.
		hangUp(true);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back is always consumed, so it never closes the activity directly; on key down it runs
		// stopMatching instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				stopMatching();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		this.glView.onPause();
		if (this.videoSource != null) {
			this.videoSource.stop();
			this.videoSourceStopped = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.glView.onResume();
		if ((this.videoSource != null) && (this.videoSourceStopped)) {
			this.videoSource.restart();
		}
	}

	@Override
	public final void onLoadStart() {
		View layout = callView.getRootView();
		TextView infotv = (TextView) layout.findViewById(R.id.match_views);
		Button stopStart = (Button) layout
				.findViewById(R.id.zrtBtnStart);

		// The start button's tag "1" is the gate for searching again; any other tag only shows a
		// wait toast and resets the button image.
		if ("1".equals(String.valueOf(stopStart.getTag()))) {
			stopStart.setVisibility(View.GONE);
			AppUtil.ensureRoomChannelKey(null);
			String waitMsg = "正在寻找下一位...";
			if ("from_direct_vdo".equals(this.srcFlag)) {
				NettyRequest req = new NettyRequest(roomId, "2010", null,
						PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(gson.toJson(req));
				Intent it = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
				it.putExtra("function_flag", "disconnect_and_exit_only");
				it.setPackage(getPackageName());
				this.sendBroadcast(it, null);
				waitMsg = "正在结束和伙伴的视频";
			}
			infotv.setText(waitMsg);
			infotv.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.match_bg_top).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.local_vdo_container_top).startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.item_link));

			// Three paths: the direct-video source only refreshes the channel key; the special
			// source, or a missing "enable_zara" extra of "1", sends "2010", "2003" and then
			// "2005" with the saved match conditions; otherwise a MatchTask runs "match_zara".
			if ("from_direct_vdo".equals(this.srcFlag)) {
				AppUtil.ensureRoomChannelKey(null);
			} else if (DysApplication.isSpecialSource
					|| !"1".equals(PubConst.extras.get("enable_zara"))) {
				NettyRequest req = new NettyRequest(roomId, "2010", null,
						PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(gson.toJson(req));
				NettyRequest req2 = new NettyRequest(roomId, "2003", null,
						PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(gson.toJson(req2));
				MatchCondInfo mci = MatchFileStore.loadMatchCondInfo(this);
				if (mci != null) {
					// zhi_tiao is cleared on the stored conditions before they are serialized into
					// the "2005" request; a null mci is sent as JSON null.
					mci.setZhi_tiao(null);
				}
				NettyRequest req3 = new NettyRequest(roomId, "2005",
						gson.toJson(mci),
						PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(gson.toJson(req3));
			} else {
				new MatchTask(this, this)
						.execute(new String[] { "match_zara" });
			}
		} else {
			UiUtil.showToast(this, "请至少6秒后再匹配下一个!", true);
			stopStart.setBackgroundResource(R.drawable.vplus_icon);
		}
	}

	@Override
	public final void onIceServers(List<PeerConnection.IceServer> iceServers) {
		try {
			peerConnectionFactory = SysAppService.peerConnectionFactory;
			MediaConstraints pcMediaConstraints = this.callController
					.getPcConstraints();
			// The RTP data channel option is added to the connector's own constraints object, so
			// it is added again on each call.
			pcMediaConstraints.optional
					.add(new MediaConstraints.KeyValuePair("RtpDataChannels",
							"true"));
			this.peerConnection = this.peerConnectionFactory
					.createPeerConnection(iceServers, pcMediaConstraints,
							this.peerObserver);
			// The local preview renderer is attached only when the connector reports video
			// constraints; the local stream is added in either case.
			if (this.callController.getVideoConstraints() != null) {
				SysAppService.localVideoTrack.addRenderer(this.localRenderer);
			}
			this.callController.getPcConstraints();
			this.peerConnection.addStream(SysAppService.localMediaStream,
					new MediaConstraints());
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	@Override
	public final void onFinish() {
		try {
			// Reporting needs canReport, set once the call is up; with no remote id yet the toast
			// still shows but no ReportTask runs.
			if (canReport) {
				if (!AppUtil.isEmpty(this.remoteEsid)) {
					new ReportTask(this, this.remoteEsid)
							.execute(new String[] { "" });
				}
				UiUtil.showToast(this, "已举报,系统会自动禁用对方设备!", true);
			} else {
				UiUtil.showToast(this, "请在视频接通后,再考虑是否要举报!", true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final synchronized void onRefresh() {
		try {
			Toast.makeText(this, "截图已经保存到了相册图库中!", Toast.LENGTH_SHORT).show();
			if (canReport) {
				ImageView iv = (ImageView) this.callView.getRootView()
						.findViewById(R.id.tui_manager);
				// The tag "jietu_waiting" on the tui_manager image keeps a second capture from
				// starting until the running one finishes.
				if (!"jietu_waiting".equals(String.valueOf(iv.getTag()))) {
					iv.setTag("jietu_waiting");
					if (!isFinishing()) {
						// The capture runs on its own thread because captureScreenshot sleeps
						// before handing back to the UI thread.
						new Thread(new ScreenshotRunnable(this, iv)).start();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	synchronized void captureScreenshot(ImageView iv) {
		try {
			String panelPath = MatchFileStore.getOpPannelPath(this);
			String remoteVdoPath = MatchFileStore.getRemoteVdoPath(this);
			String localVdoPath = MatchFileStore.getLocaleVdoPath(this);
			String randomPhotoPath = MatchFileStore.getRandomPhotoPath(this);
			View localLayout = callView.getRootView().getRootView();
			Bitmap image = Bitmap.createBitmap(UiUtil.getScreenWidth(this),
					UiUtil.getScreenHeight(this), Bitmap.Config.ARGB_8888);
			Canvas localCanvas = new Canvas(image);
			// Draws the dialog's root view into a screen-sized ARGB_8888 bitmap and saves it to
			// the panel path.
			localLayout.draw(localCanvas);
			localCanvas.save();
			BitmapRotator.saveBitmap(image, panelPath);
			// The four paths are joined with "####" in the order panel, local video, remote video,
			// random photo and stored for readers of that cache key.
			PubConst.sessionCache.put("copy_i420frame_locale_jietu", panelPath
					+ "####" + localVdoPath + "####" + remoteVdoPath + "####"
					+ randomPhotoPath);
			localLayout.setDrawingCacheEnabled(false);
			localCanvas.restore();
			image.recycle();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// The 4444 ms wait runs only while the activity is alive, then ResetTagRunnable is
				// posted to the UI thread with the image; when finishing, the tag is left as set.
				if (!isFinishing()) {
					Thread.sleep(4444L);
					this.runOnUiThread(new ResetTagRunnable(this, iv));
				}
			} catch (Exception ie) {
			}
		}
	}

	final void showPartner(byte[] huobanNickName, byte[] huobanCity,
			String duifangEsid, String matchCount, String zhiTiao) {
		try {
			// Stored first, so onFinish can report this partner even if the UI updates below fail.
			remoteEsid = duifangEsid;
			View layout = callView.getRootView();
			if (!AppUtil.isEmpty(matchCount)) {
				DecimalFormat df = new DecimalFormat(",###");
				long baseCount = Long.parseLong(matchCount);
				((TextView) layout.findViewById(R.id.baseMatchCount))
						.setText("配对次数: " + df.format(baseCount));
			}
			// Nickname and city arrive as UTF-8 bytes, and the banner is shown only when both are
			// non-empty.
			if (huobanNickName != null && huobanCity != null
					&& huobanNickName.length > 0 && huobanCity.length > 0) {
				String nickName = new String(huobanNickName, "UTF-8");
				String city = new String(huobanCity, "UTF-8");
				((TextView) layout.findViewById(R.id.current_partner_nick))
						.setText(nickName);
				((TextView) layout.findViewById(R.id.current_partner_city))
						.setText(city);
				layout.findViewById(R.id.match_banner_ll).setVisibility(
						View.VISIBLE);
				ImageView guangzhuOrOpt = (ImageView) layout
						.findViewById(R.id.guangzhu_btn_img);
				// For "zhu_bo" the follow button is pre-tagged and a "2020" request with
				// GuanZhuInfo for the partner id is queued at once.
				if ("zhu_bo".equals(zhiTiao)) {
					guangzhuOrOpt.setTag("guangzhu_ok");

					NettyRequest req = new NettyRequest(
							roomId,
							"2020",
							this.gson.toJson(new GuanZhuInfo(duifangEsid)),
							PubConst.sessionCache.get("room_channel_cache_key"));
					NettyClient.enqueue(gson.toJson(req));
				}
				// The follow listener is attached whenever the banner is shown, whatever zhiTiao
				// is.
				View.OnTouchListener otl = new FollowTouchListener(this,
						guangzhuOrOpt, duifangEsid);
				guangzhuOrOpt.setOnTouchListener(otl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void stopMatching() {
		Button stopStart = (Button) callView
				.findViewById(R.id.zrtBtnStart);
		// Uses the same tag "1" gate as onLoadStart; while it is not set, stopping is refused with
		// a toast.
		if ("1".equals(String.valueOf(stopStart.getTag()))) {
			canReport = false;
			NettyRequest req = new NettyRequest(roomId, "2010", null,
					PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(gson.toJson(req));
			NettyRequest req2 = new NettyRequest(roomId, "2003", null,
					PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(gson.toJson(req2));
			callView.closeDialog();
			loadingDialog.showMessage("正在结束...");
			// The direct-video source only disconnects and exits; other sources send
			// "disconnect_exit_go_inx" instead.
			String stopAction = "disconnect_exit_go_inx";
			if ("from_direct_vdo".equals(this.srcFlag)) {
				stopAction = "disconnect_and_exit_only";
			}
			Intent it = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
			it.putExtra("function_flag", stopAction);
			it.setPackage(getPackageName());
			this.sendBroadcast(it, null);
		} else {
			UiUtil.showToast(this, "等待匹配或视频当中, 不能停止!", true);
		}
	}

	private BroadcastReceiver hangupReceiver = new RealVdoReceiver(this);

	public final void showMoreMenu() {
		try {
			MatchCondDialog mcd = new MatchCondDialog(this);
			mcd.showWithAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called from hangUp, which can run more than once; the exception from a second unregister is
	 * caught and printed.
	 */
	final void unregisterHangupReceiver() {
		try {
			this.unregisterReceiver(this.hangupReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
