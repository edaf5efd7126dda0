/*
 * An intro screen that plays the bundled match.mp4 on a SurfaceView, with skip and replay buttons
 * and a click listener on the video. Each surfaceCreated and each onCompletion calls
 * refreshVideoPath, which copies the asset into storage again and sets videoPath to the copy.
 * After a successful copy, ExtractFinishRunnable is posted to run 1234 ms later. The static
 * preparePlayer builds a MediaPlayer from the package-visible fields videoPath and surfaceHolder.
 * The player is released on completion, when the surface is destroyed, and on destroy.
 */
package com.velnonor.world;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velnonor.world.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WellcomeIntro extends Activity implements OnBufferingUpdateListener,
	OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private int videoWidth;
	String videoPath;
	
	// 每次都重新拷贝视频，拷贝完成后延时开始播放
	private void refreshVideoPath() {
		try {
			PathUtil.isEmpty(videoPath);
			// videoPath is replaced on every call, including a path taken from the intent in
			// onCreate; a failed copy sets it to "".
			videoPath = copyVideoToStorage();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private int videoHeight;

	private String copyVideoToStorage() {
		String dest = "";
		try {
			InputStream read = this.getAssets().open("match.mp4");
			// The buffer size comes from the asset descriptor's length; if openFd throws, the
			// catch returns "" and posts no runnable.
			byte[] buf = new byte[(int) this.getAssets().openFd("match.mp4").
			                      getLength()];
			read.read(buf);
			read.close();
			boolean state = Environment.getExternalStorageState().
					equals(Environment.MEDIA_MOUNTED);
			dest = state ? Environment.getExternalStorageDirectory().getCanonicalPath() 
				+ "/com.second.match/" + "match.mp4" : 
					getFilesDir().getAbsolutePath() + "/com.second.match/" 
							+ "match.mp4";
			// The parent directory is made before the old file is deleted and recreated.
			File destParent = new File(dest.substring(0, dest.lastIndexOf("/")));
			if(!destParent.exists()) {
				destParent.mkdirs();
			}
			File destFile = new File(dest);
			if(destFile.exists()) {
				destFile.delete();
			}
			destFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(destFile);
			fos.write(buf);
			fos.flush();
			fos.close();
			// Posted only after the write succeeds; the runnable runs on the main thread through
			// the surface view, at least 1234 ms later.
			surfaceView.postDelayed(new ExtractFinishRunnable(this), 1234);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	/**
	 * The surface must still exist when this runs, because setDisplay uses the current
	 * surfaceHolder; any exception is printed and swallowed.
	 */
	static void preparePlayer(WellcomeIntro intro) {
		try {
			intro.mediaPlayer = new MediaPlayer();
			intro.mediaPlayer.setDataSource(intro.videoPath);
			intro.mediaPlayer.setDisplay(intro.surfaceHolder);
			intro.mediaPlayer.prepare();
			intro.mediaPlayer.setOnBufferingUpdateListener(intro);
			intro.mediaPlayer.setOnCompletionListener(intro);
			intro.mediaPlayer.setOnPreparedListener(intro);
			intro.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
		
	}

	public void onCompletion(MediaPlayer arg0) {
		// Release, then copy again. The new copy posts another delayed ExtractFinishRunnable, so the
		// intro loops with a pause of at least 1234 ms.
		mediaPlayer.release();
		// Nulled so that surfaceDestroyed and onDestroy skip a second release while the next copy
		// is pending.
		mediaPlayer = null;
		refreshVideoPath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.f3_main);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Intent starter = getIntent();
			String video_path = starter.getStringExtra("video_path_tmp");
			if(!PathUtil.isEmpty(video_path)) {
				videoPath = video_path;
			}
			
			surfaceView = (SurfaceView) findViewById(R.id.surface);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.setOnClickListener(new VideoClickListener(this));
			Button skip = (Button)findViewById(R.id.F3_Skip);
			Button replay = (Button)findViewById(R.id.F3_Replay);
			skip.setOnTouchListener(new SkipTouchListener(this, skip));
			replay.setOnTouchListener(new ReplayTouchListener(this, replay));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops, then releases, only when a player exists; the completion and surface-destroyed
		// paths may already have nulled it.
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onPrepared(MediaPlayer arg0) {
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		// A video with zero width or height is prepared but never started.
		if(videoWidth != 0 && videoHeight != 0) {
			surfaceHolder.setSizeFromLayout();
			mediaPlayer.start();
		}
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Each time the surface is created again, the asset is copied again and a new delayed
		// start is posted.
		refreshVideoPath();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Release ties the player to the surface's lifetime; surfaceCreated starts a fresh copy
		// and a new delayed start.
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
