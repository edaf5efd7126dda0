package com.velnonor.world.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.google.gson.Gson;
import com.velnonor.world.actvty.WellcomeIntro;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.io.File;

import app.netty.NettyClient;

/**
 * 应用服务: 维护长连接，处理 com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG 广播.
 */
public class SysAppService extends Service {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onCommand(intent);
		}
	};

	// WebRTC: the one factory and the local camera stream that every video screen shares.
	// VdoMatchIndex and VdoFakeActvty read videoTrack / mediaStream, VdoRealActvty and VdoZaRaActvty
	// localVideoTrack / localMediaStream: the same track and stream under both names.
	public static PeerConnectionFactory peerConnectionFactory;
	public static VideoCapturer videoCapturer;
	public static VideoSource videoSource;
	public static VideoTrack videoTrack;
	public static AudioTrack audioTrack;
	public static MediaStream mediaStream;
	public static VideoTrack localVideoTrack;
	public static MediaStream localMediaStream;

	/** Creates the factory, the front (else back) camera capturer, its tracks and the local stream, once. */
	public static synchronized void initLocalMedia(Context context) {
		if (peerConnectionFactory != null) {
			return;
		}
		PeerConnectionFactory.initializeAndroidGlobals(context.getApplicationContext(), true, true);
		peerConnectionFactory = new PeerConnectionFactory();
		for (String name : new String[] { "Camera 1, Facing front, Orientation 270", "Camera 0, Facing back, Orientation 90" }) {
			videoCapturer = VideoCapturer.create(name);
			if (videoCapturer != null) {
				break;
			}
		}
		videoSource = peerConnectionFactory.createVideoSource(videoCapturer, new MediaConstraints());
		videoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
		audioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0",
				peerConnectionFactory.createAudioSource(new MediaConstraints()));
		mediaStream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
		mediaStream.addTrack(videoTrack);
		mediaStream.addTrack(audioTrack);
		localVideoTrack = videoTrack;
		localMediaStream = mediaStream;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG"));
		}
		connectNetty();
		initLocalMedia(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 长连接未启动时启动它，并以当前esid登记
	 */
	synchronized void connectNetty() {
		if (AppUtil.isEmpty(PubConst.sessionCache.get("netty_has_init"))) {
			PubConst.sessionCache.put("netty_has_init", "y");
			new NettyClient(this).start();
			NettyRequest request = new NettyRequest(AppUtil.getMyEsid(this), "2003", null,
					PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(new Gson().toJson(request));
		}
	}

	void onCommand(Intent intent) {
		String flag = intent.getStringExtra("function_flag");
		if ("re_connect_netty_server".equals(flag)) {
			new Thread(new ReconnectRunnable(this)).start();
		} else if ("re_zara_netty_conn".equals(flag)) {
			new app.chat.netty.NettyClient().start(this);
		} else if ("go_welcome_intro_sign_or_login".equals(flag)) {
			Intent intro = new Intent(this, WellcomeIntro.class);
			intro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intro);
		} else if ("stop_service_self".equals(flag)) {
			NettyClient.enqueue("bye");
			stopSelf();
		} else if ("del_fake_vdo_file".equals(flag)) {
			long delay = Long.parseLong(intent.getStringExtra("delay_exe_milli_time"));
			new Thread(new DeleteFileRunnable(new File(AppUtil.getAppDataDir(this) + "tmp_record_fk_vdo.mp4"), delay)).start();
		} else if ("set_data_to_share_pref".equals(flag)) {
			getSharedPreferences("dysdata", 0).edit().putString(intent.getStringExtra("dys_data_key"),
					intent.getStringExtra("dys_data_val")).commit();
		} else if ("open_sys_setting_panel".equals(flag)) {
			Intent settings = new Intent(Settings.ACTION_SETTINGS);
			settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(settings);
		}
	}

	@Override
	public void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
