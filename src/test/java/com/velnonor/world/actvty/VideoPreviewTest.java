/*
 * Starts VideoPreview with a picture_save_path extra and checks its camera preview. Tapping
 * save_photo_btn must write the photo to that path and finish with RESULT_OK, handing back the
 * path.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest extends AppTestBase {

	@Test
	public void shutterSavesThePhotoAndReturnsItsPath() throws Exception {
		File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreview.class);
		intent.putExtra("picture_save_path", target.getPath());
		VideoPreview preview = (VideoPreview) start(intent);
		assertTrue(preview.camera != null);
		assertTrue(shadowOf(preview.camera).isPreviewing());
		// The camera's picture size is expected to be 640 wide.
		assertEquals(640, preview.camera.getParameters().getPictureSize().width);

		tap(preview.findViewById(R.id.save_photo_btn));
		assertTrue(waitFor(preview::isFinishing, 10000));
		assertTrue(target.length() > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		// The result names the file by absolute path, even though the extra was given as getPath.
		assertEquals(target.getAbsolutePath(), shadowOf(preview).getResultIntent().getStringExtra("picture_save_path"));
	}
}
