/*
 * Camera capture screen. A PreviewSurfaceCallback on the SurfaceView handles the preview.
 * takePicture stops the preview and captures a still that is delivered to PhotoTakenCallback. The
 * save path arrives as the "picture_save_path" extra, and the save and cancel buttons each get
 * their own listener.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;

import com.velnonor.world.R;

public class VideoPreview extends Activity {

	private SurfaceView previewView;
	private SurfaceHolder previewHolder;
	/**
	 * takePicture uses this directly, so it must be assigned before any capture is triggered.
	 */
	Camera camera;
	String savePath;
	/**
	 * Always "/com.second.match/match_take_picture.jpg".
	 */
	String pictureName = new StringBuilder().append("/com.second.match/")
			.append("match_take_picture").append(".jpg").toString();

	Camera.PictureCallback pictureCallback = new PhotoTakenCallback(this);

	final void takePicture() {
		// The shutter and raw callbacks are null, so only the JPEG callback, pictureCallback,
		// receives data.
		camera.stopPreview();
		camera.takePicture(null, null, pictureCallback);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savePath = this.getIntent().getStringExtra("picture_save_path");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actvty_take_photo_main);

		previewView = (SurfaceView) findViewById(R.id.camera_surface);
		previewHolder = previewView.getHolder();
		
		Button takeShotButton = (Button)findViewById(R.id.save_photo_btn);
		Button closeButton = (Button)findViewById(R.id.cancel_take_photo);
		
		takeShotButton.setOnClickListener(new RetakeClickListener(this, takeShotButton));
		closeButton.setOnClickListener(new CloseClickListener(this, closeButton));
		
		SurfaceHolder.Callback surfaceCallback = null;
		surfaceCallback = new PreviewSurfaceCallback(this);
		previewHolder.addCallback(surfaceCallback);
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The camera and search keys capture and are consumed. Back finishes and is then still
		// passed to super.
		if(keyCode==KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			takePicture();
		}else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
