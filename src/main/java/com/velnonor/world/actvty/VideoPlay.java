/*
 * Full-screen looping video player. Playback starts when the surface is created, and each
 * completion resets the player and starts again. The path comes from the "video_path_tmp" extra.
 * Without it, the bundled match.mp4 asset is copied to external storage, or to the files dir when
 * no card is mounted, and that copy is played. startPlayback creates mediaPlayer again on each
 * start, and onDestroy releases it.
 */
package com.velnonor.world.actvty;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoPlay extends Activity implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener, SurfaceHolder.Callback
{
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Set in onPrepared. If width or height is zero, the player is not started.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Null until set from the extra or by copyVideoToStorage. Once it is set, later loops reuse it
     * and do not copy again.
     */
    private String videoPath;

    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.actvty_video_play);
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
            // Older Android versions need this type for a surface that MediaPlayer draws into;
            // newer versions ignore it.
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs when the surface is created and again after every completion, releasing the previous
     * MediaPlayer and creating a new one each time.
     */
    private void startPlayback()
    {
        try
        {
        	// copyVideoToStorage returns the target path. The result is still "" only if it fails
        	// before choosing the target.
        	if(AppUtil.isEmpty(videoPath))
        	{
        		videoPath = copyVideoToStorage();
        	}

            // The old player is released before it is replaced; on the first start it is null.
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
            // prepare() blocks until the player is ready; onPrepared then starts it.
            mediaPlayer.prepare();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint("WorldReadableFiles")
	private String copyVideoToStorage()
    {
		String path = "";
		try {
			// The asset is opened and closed only as a check. It throws when the asset cannot be
			// opened as a descriptor, for example when it is stored compressed, and the copy is
			// then skipped.
			getAssets().openFd("match.mp4").close();
			InputStream is = getAssets().open("match.mp4");
			// available() is taken as the full asset size, and one read fills the buffer.
			int size = is.available();
			
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) { // 判断是否插入了SDCard
				// Example: with a card mounted at /storage/emulated/0, the copy goes to
				// /storage/emulated/0/com.second.match/match.mp4.
				path = android.os.Environment
						.getExternalStorageDirectory().getCanonicalPath()
						+ "/com.second.match/"+"match.mp4";
			} else {
				path = getFilesDir().getAbsolutePath()
						+ "/com.second.match/"+"match.mp4";
			}
			
			File file = new File(path);
			if(file.exists())
			{
				// Any earlier copy is deleted, so each run writes the file fresh.
				file.delete();
			}
			// The parent folder is everything before the last slash, here the com.second.match
			// folder.
			File dirs = new File(path.substring(0, path.lastIndexOf("/")));
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			file.createNewFile(); 
			
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(buffer);
			fos.flush();
			fos.close();  
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

    public void onBufferingUpdate(MediaPlayer arg0, int percent)
    {
    }

    public void onCompletion(MediaPlayer arg0)
    {
    	// reset puts the player back in its idle state. startPlayback then releases it and builds
    	// a new one, which plays the video from the start.
    	mediaPlayer.reset();
    	startPlayback();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    public void onPrepared(MediaPlayer mediaPlayer)
    {
        // The field is read here; it is the same player that arrives as the parameter, because it
        // registered this listener.
        this.videoWidth = this.mediaPlayer.getVideoWidth();
        this.videoHeight = this.mediaPlayer.getVideoHeight();

        if ((this.videoWidth == 0) || (this.videoHeight == 0)) {
            return;
        }
        // The surface takes its size from the layout rather than from a fixed buffer size.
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

    /**
     * setDisplay needs a ready surface, so playback starts here and not in onCreate.
     */
    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        startPlayback();
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releasing and clearing the player keeps its native resources from outliving the
    	// activity.
    	if (mediaPlayer != null) {
    		mediaPlayer.release();
    		mediaPlayer = null;
    	}
    }
}
