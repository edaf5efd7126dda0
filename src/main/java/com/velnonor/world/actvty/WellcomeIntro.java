/*
 * Welcome screen that loops the bundled match.mp4 behind the sign-up and login buttons. When the
 * surface is created, prepareVideo copies the asset to storage, and copyVideoToStorage posts an
 * IntroStartRunnable on the surface view 1234 ms later. Each completion releases the player and
 * repeats the copy and the delay. playVideo builds a new MediaPlayer on videoPath, and onPrepared
 * starts it once the video reports a size.
 */
package com.velnonor.world.actvty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WellcomeIntro extends Activity implements OnBufferingUpdateListener, OnCompletionListener,
        OnPreparedListener, SurfaceHolder.Callback{
	
	MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
    /**
     * prepareVideo overwrites this with the copy's path, so the extra read in onCreate is replaced
     * at the first surface creation.
     */
    String videoPath;
    private int videoWidth;
    private int videoHeight;

    @SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.actvty_welcome_intro);
            getWindow().setFlags(
            		WindowManager.LayoutParams.FLAG_FULLSCREEN,
            		WindowManager.LayoutParams.FLAG_FULLSCREEN);
   
            String filePath = getIntent().getStringExtra("video_path_tmp");
            if (!AppUtil.isEmpty(filePath)) {
                videoPath = filePath;
            }

            this.surfaceView = (SurfaceView)findViewById(R.id.vdo_surface);
            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceHolder.addCallback(this);
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            
            surfaceView.setOnClickListener(new EmptyClickListener(this));
            
            Button butSignup = (Button)findViewById(R.id.reg_atonce_btn_img);
       	        Button butLogin = (Button)findViewById(R.id.login_atonce_btn_img);
                       
            butSignup.setOnTouchListener(new SignUpTouchListener2(this,butSignup));
            butLogin.setOnTouchListener(new LoginTouchListener(this,butLogin));
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Releases the previous player and builds a fresh one on videoPath. onPrepared starts it once
     * the video reports a size.
     */
    @SuppressWarnings("deprecation")
	void playVideo()
    {
    	try
        {
            // Null at the first start and after onCompletion, so release runs only when a player
            // is left over.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this.videoPath);
            mediaPlayer.setDisplay(this.surfaceHolder);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint("WorldReadableFiles")
    @SuppressWarnings("deprecation")
	private String copyVideoToStorage()
    {
		String path = "";
		try {
			InputStream is = getAssets().open("match.mp4");
			byte[] buffer;
			try {
				// The size comes from the descriptor's length, so openFd must succeed. It throws
				// for compressed assets, which ends the method before any file is written.
				AssetFileDescriptor fd = getAssets().openFd("match.mp4");
				int size = (int)fd.getLength();
				fd.close();
				buffer = new byte[size];
				// One read is expected to fill the buffer sized to the asset length.
				is.read(buffer);
			} finally {
				// The input stream is closed even when openFd or the read throws.
				is.close();
			}
			
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) { // 判断是否插入了SDCard
				path = android.os.Environment
						.getExternalStorageDirectory().getCanonicalPath()
						+ "/com.second.match/"+"match.mp4";
			} else {
				// Falls back to the app's private files dir under the same folder name when no
				// card is mounted.
				path = getFilesDir().getAbsolutePath()
						+ "/com.second.match/"+"match.mp4";
			}

			File dirs = new File(path.substring(0, path.lastIndexOf("/")));
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			
			File file = new File(path);
			if(file.exists())
			{
				file.delete();
			}
			// Any older copy is deleted first, so the file is written fresh on every loop.
			file.createNewFile(); 
			
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(buffer);
				fos.flush();
			} finally {
				// The output is closed even when the write fails, and the exception then skips the
				// post below.
				fos.close();
			}
			// Posted only after the file is fully written and closed. If anything above throws,
			// nothing is posted.
			surfaceView.postDelayed(new IntroStartRunnable(this), 1234);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the target path even when writing failed after it was chosen.
		return path;
	}

	private void prepareVideo(){
		try
		{
			AppUtil.isEmpty(videoPath);
			// Copies on every call, so each loop rewrites the file and schedules the delayed start
			// again.
			videoPath = copyVideoToStorage();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void onBufferingUpdate(MediaPlayer arg0, int percent)
    {
    }

    /**
     * Each loop releases the player, rewrites the file and waits another 1234 ms before playing.
     */
    public void onCompletion(MediaPlayer arg0)
    {
    	mediaPlayer.release();
    	// Clearing the field means playVideo has nothing to release on the next start.
    	mediaPlayer = null;
    	prepareVideo();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    public void onPrepared(MediaPlayer mediaPlayer)
    {
        // The field is read here; it is the same player that arrives as the parameter.
        this.videoWidth = this.mediaPlayer.getVideoWidth();
        this.videoHeight = this.mediaPlayer.getVideoHeight();

        // A zero size means no video size is known, so playback is not started.
        if ((this.videoWidth == 0) || (this.videoHeight == 0)) {
            return;
        }
        this.surfaceHolder.setSizeFromLayout();
        this.mediaPlayer.start();
    }

    @Override
	protected void onResume() {
		super.onResume();
	}
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        // Starts the copy-and-delay sequence once a surface exists for setDisplay.
        prepareVideo();
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
    }
    
    @Override
    protected void onDestroy() {
    	// The player is stopped, released and cleared before super runs.
    	if (mediaPlayer != null) {
    		mediaPlayer.stop();
    		mediaPlayer.release();
			mediaPlayer = null;
    	}
    	super.onDestroy();
    }

	@Override
	public void onStop() {
		super.onStop();
	}
}
