/*
 * Camera callback that hands the taken picture's bytes to a new PhotoSaveTask and restarts the
 * preview, which the camera stops after taking a picture.
 */
package com.velnonor.world.actvty;

import android.hardware.Camera;

final class PhotoTakenCallback implements Camera.PictureCallback {
    final VideoPreview preview;

    PhotoTakenCallback(VideoPreview videoPreview) {
        preview = videoPreview;
    }

    public final void onPictureTaken(byte[] bArr, Camera camera) {
        new PhotoSaveTask(preview).execute(new byte[][]{bArr});
        camera.startPreview();
    }
}
