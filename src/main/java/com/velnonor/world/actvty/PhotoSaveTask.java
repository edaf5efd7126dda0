/*
 * Writes captured picture bytes to a file off the UI thread and returns the file path to the
 * caller of VideoPreview. onPreExecute picks the target file and deletes any old copy.
 * doInBackground writes the bytes. onPostExecute then sets RESULT_OK with the picture_save_path
 * extra and finishes the preview.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.velnonor.world.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;

final class PhotoSaveTask extends AsyncTask {
    private File saveFile;
    final VideoPreview preview;

    PhotoSaveTask(VideoPreview videoPreview) {
        preview = videoPreview;
    }

    /**
     * Only the first array is written. The return value is always null, and success is judged
     * later by whether the file exists.
     */
    private String savePicture(final byte[]... data) {
        try (final FileOutputStream fileOutputStream = new FileOutputStream(saveFile.getPath())) {
            fileOutputStream.write(data[0]);
            fileOutputStream.flush();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is deleted on failure, so onPostExecute finds no file and leaves the
            // preview open.
            saveFile.delete();
            return null;
        }
    }

    protected final Object doInBackground(Object... params) {
        byte[][] pp = (byte[][]) params;
        return savePicture(pp);
    }

    protected final void onPostExecute(Object result) {
        if (saveFile.exists()) {
            final Intent intent = new Intent();
            intent.putExtra("picture_save_path", saveFile.getAbsolutePath());
            preview.setResult(Activity.RESULT_OK, intent);
            preview.finish();
        }
    }

    protected final void onPreExecute() {
        try {
            // Without a preset savePath, the file goes under external storage when it is mounted,
            // otherwise under the app's files directory, named by pictureName.
            if (AppUtil.isEmpty(preview.savePath)) {
                String str;

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    str = Environment.getExternalStorageDirectory().getCanonicalPath();
                } else {
                    str = preview.getFilesDir().getAbsolutePath();
                }

                saveFile = new File(str, preview.pictureName);
            } else {
                saveFile = new File(preview.savePath);
            }

            // Removing any existing file first stops onPostExecute from reporting an old picture
            // as saved when the new write fails.
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
