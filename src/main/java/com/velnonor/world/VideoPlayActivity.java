/*
 * Plays a video full screen on a SurfaceView and loops it. onCreate keeps an optional
 * "video_path_tmp" path and registers this activity as the surface callback. surfaceCreated calls
 * playVideo, which copies the bundled match.mp4 to storage when there is no path, then builds and
 * prepares a MediaPlayer. onPrepared starts playback only for non-zero video dimensions.
 * onCompletion rebuilds the player to loop. surfaceDestroyed and onDestroy release the player.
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

import com.velnonor.world.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoPlayActivity extends Activity implements OnBufferingUpdateListener,
	OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private int videoWidth;
	private int videoHeight;
	private String videoPath;

	private String copyVideoToStorage() {
		String dest = "";
		try {
			// Opening the asset as a descriptor comes first; if either open throws, the catch
			// returns "" and nothing is written.
			this.getAssets().openFd("match.mp4").close();
			InputStream read = this.getAssets().open("match.mp4");
			byte[] buf;
			try {
				buf = new byte[read.available()];
				read.read(buf);
			} finally {
				read.close();
			}
			boolean state = Environment.getExternalStorageState().
					equals(Environment.MEDIA_MOUNTED);
			// Uses the external storage root when it is mounted, otherwise the app files
			// directory; both end in "/com.second.match/match.mp4".
			dest = state ? Environment.getExternalStorageDirectory().getCanonicalPath() 
					+ "/com.second.match/" + "match.mp4" : 
						getFilesDir().getAbsolutePath() + "/com.second.match/" 
								+ "match.mp4";
			File destFile = new File(dest);
			// Any earlier copy is deleted, so each call rewrites the file from the asset.
			if(destFile.exists()) {
				destFile.delete();
			}
			// The parent directory is the part of dest before the last "/", created if missing.
			File dictionary = new File(dest.substring(0, dest.lastIndexOf("/")));
			if(!dictionary.exists()) {
				dictionary.mkdirs();
			}
			destFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(destFile);
			try {
				fos.write(buf);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// dest is set before the write, so a failure after that point still returns the path,
		// while a failure before it returns "".
		return dest;
	}

	private void playVideo() {
		try {
			// Only copies when no path came from the intent or from an earlier call; after the
			// first copy, each loop reuses the same file.
			if(PathUtil.isEmpty(videoPath)) {
				videoPath = copyVideoToStorage();
			}
			// A new player is built on each call, and onCompletion releases the previous one
			// before calling here again.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.prepare();
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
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

	public void onCompletion(MediaPlayer mp) {
		// Release and rebuild, so the video loops from the start.
		mediaPlayer.release();
		playVideo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.f15_video_show);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			Intent starter_16 = getIntent();
			String video_path = starter_16.getStringExtra("video_path_tmp");
			if(!PathUtil.isEmpty(video_path)) {
				videoPath = video_path;
			}
			
			surfaceView = (SurfaceView) findViewById(R.id.surface);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null){
			// The player is nulled after release so a later surfaceDestroyed does not release it
			// again.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onPrepared(MediaPlayer arg0) {
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		// A video with zero width or height is prepared but never started.
		if (videoWidth != 0 && videoHeight != 0) {
			surfaceHolder.setSizeFromLayout();
			mediaPlayer.start();
		}
	}
	
	protected void onResume() {
		super.onResume();
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Playback needs the surface for setDisplay, so it begins here rather than in onCreate.
		playVideo();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
