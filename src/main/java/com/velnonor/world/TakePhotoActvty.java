/*
 * A camera capture screen: onCreate stores the "picture_save_path" extra, attaches
 * PreviewSurfaceCallback to the preview surface, and wires the shutter and cancel buttons.
 * takePhoto stops the preview and takes a picture that only pictureCallback receives. The camera
 * and search keys also trigger a capture, and the back key finishes the screen.
 */
package com.velnonor.world;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;

public class TakePhotoActvty extends Activity {
	private SurfaceHolder previewHolder;
	private SurfaceView previewView;
	/**
	 * Not assigned in this class, but takePhoto needs it to be non-null.
	 */
	Camera camera;
	String picturePath;
	String defaultPhotoPath = "/com.second.match/match_take_picture.jpg";

	void takePhoto() {
		camera.stopPreview();
		// The shutter and raw callbacks are null, so only the JPEG callback, pictureCallback, gets
		// the picture data.
		camera.takePicture(null, null, pictureCallback);
	}

	/**
	 * This initializer runs before onCreate, so the callback holds this activity from its
	 * construction.
	 */
	Camera.PictureCallback pictureCallback = new PictureCallbackImpl(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent starter = getIntent();
		picturePath = starter.getStringExtra("picture_save_path");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.takephoto);
		previewView = (SurfaceView) findViewById(R.id.preview);
		previewHolder = previewView.getHolder();
		Button takePhoto = (Button) findViewById(R.id.take_picture);
		Button takePhotoCancel = (Button) findViewById(R.id.take_picture_cancel);
		takePhoto.setOnClickListener(new ShutterClickListener(this, takePhoto));
		takePhotoCancel.setOnClickListener(new CameraCancelClickListener(this, takePhotoCancel));
		previewHolder.addCallback(new PreviewSurfaceCallback(this));
		// The push-buffers type is needed for camera preview on older Android versions; newer ones
		// ignore it.
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 检测按下的键是否是摄像头按键或搜索键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These two keys capture a picture and are consumed; back finishes the screen and still
		// passes the key to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH)) {
			takePhoto();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
		
	}

}
