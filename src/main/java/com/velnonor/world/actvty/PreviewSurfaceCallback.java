/*
 * Ties the camera's life to the VideoPreview surface. surfaceCreated opens the front camera, or
 * camera 0 if there is none, into preview.camera and binds it to the surface. surfaceChanged
 * chooses the picture and preview sizes and starts the preview. surfaceDestroyed stops and
 * releases the camera and clears the field, so preview.camera holds an open camera only from
 * surfaceCreated until surfaceDestroyed.
 */
package com.velnonor.world.actvty;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.Iterator;
import java.util.List;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    /**
     * Stays 0 when no front camera is found, so the first camera is opened.
     */
    private int cameraId = 0;
    final VideoPreview preview;

    PreviewSurfaceCallback(VideoPreview videoPreview) {
        preview = videoPreview;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stays true until a picture size is set. Widths are tried in the order 640, 720, 800,
        // 1024, 1280, then 320, and the first supported size with that width is taken. Example: a
        // camera offering 1280x720 and 800x600 gets 800x600.
        boolean isNeedBreak = true;
        Camera.Parameters parameters = preview.camera.getParameters();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        for (Camera.Size size : supportedPictureSizes) {
            if (size.width == 640) {
                parameters.setPictureSize(size.width, size.height);
                isNeedBreak = false;
                break;
            }
        }

        if (isNeedBreak) {
            for (Camera.Size size2 : supportedPictureSizes) {
                if (size2.width == 720) {
                    parameters.setPictureSize(size2.width, size2.height);
                    isNeedBreak = false;
                    break;
                }
            }
        }

        if (isNeedBreak) {
            Iterator<Camera.Size> it = supportedPictureSizes.iterator();
            while (it.hasNext()) {
                Camera.Size size3 = it.next();
                if (size3.width == 800) {
                    parameters.setPictureSize(size3.width, size3.height);
                    isNeedBreak = false;
                    break;
                }
            }
        }

        if (isNeedBreak) {
            Iterator<Camera.Size> it = supportedPictureSizes.iterator();
            while (it.hasNext()) {
                Camera.Size size4 = it.next();
                if (size4.width == 1024) {
                    parameters.setPictureSize(size4.width, size4.height);
                    isNeedBreak = false;
                    break;
                }
            }
        }

        if (isNeedBreak) {
            Iterator<Camera.Size> it = supportedPictureSizes.iterator();
            while (it.hasNext()) {
                Camera.Size size5 = it.next();
                if (size5.width == 1280) {
                    parameters.setPictureSize(size5.width, size5.height);
                    isNeedBreak = false;
                    break;
                }
            }
        }

        // If no listed width matches, 320 included, the camera keeps its default picture size.
        if (isNeedBreak) {
            Iterator<Camera.Size> it = supportedPictureSizes.iterator();
            while (it.hasNext()) {
                Camera.Size size6 = it.next();
                if (size6.width == 320) {
                    parameters.setPictureSize(size6.width, size6.height);
                    break;
                }
            }
        }

        // The preview uses the first size the camera lists, whatever its aspect ratio.
        Camera.Size previewSize = parameters.getSupportedPreviewSizes().get(0);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureFormat(PixelFormat.JPEG);
        // Rotates the on-screen preview 90 degrees for a portrait screen. This affects only the
        // display, not the saved picture.
        preview.camera.setDisplayOrientation(90);
        preview.camera.setParameters(parameters);
        preview.camera.startPreview();
    }

    /**
     * Scans the cameras in index order and keeps the index of the first front-facing one.
     */
    public final void surfaceCreated(SurfaceHolder holder) {
        int i = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        while (i < numberOfCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                cameraId = i;
                break;
            }
            i++;
        }
        preview.camera = Camera.open(cameraId);

        try {
            preview.camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing frees the camera device. Nulling the field marks it as closed for the rest of the
     * preview.
     */
    public final void surfaceDestroyed(SurfaceHolder holder) {
        preview.camera.stopPreview();
        preview.camera.release();
        preview.camera = null;
    }
}
