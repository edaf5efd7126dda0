/*
 * Starts HistoryTalk, VideoPlay and GalleryFromFile directly with start and checks each on its
 * own. VideoPlay's private mediaPlayer and videoPath are read by reflection through
 * ReflectionHelpers. Toasts are read with ShadowToast.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.dialog.VideoRecordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The screens that nothing in the app starts, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

	@Test
	public void recordsPanelPromptsCoinsAndTwoBacksLeave() throws Exception {
		// HistoryTalk opens with a VideoRecordDialog showing. The first child of xb_friends opens
		// a CoinDialog with the add-coin notice. Both are dismissed before back is pressed: the
		// first back does not finish the screen, and the second does.
		HistoryTalk records = (HistoryTalk) start(new Intent(RuntimeEnvironment.getApplication(), HistoryTalk.class));
		VideoRecordDialog panel = (VideoRecordDialog) showingDialog();
		tap(panel.findViewById(R.id.add_yuehui_context));
		assertEquals("发起 定向视频...", ShadowToast.getTextOfLatestToast());

		tap(((LinearLayout) panel.findViewById(R.id.xb_friends)).getChildAt(0));
		CoinDialog prompt = (CoinDialog) showingDialog();
		assertEquals(records.getString(R.string.match_add_coin_notice), ((TextView) prompt.findViewById(R.id.txt)).getText().toString());
		prompt.dismiss();
		panel.dismiss();

		pressBack();
		assertFalse(records.isFinishing());
		pressBack();
		assertTrue(records.isFinishing());
	}

	static MediaPlayer player(VideoPlay play) {
		// Reads the private mediaPlayer field. It is null until playback has started, which the
		// waits allow for.
		return ReflectionHelpers.getField(play, "mediaPlayer");
	}

	@Test
	public void videoPlayLoopsTheGivenFileOrTheAsset() throws Exception {
		VideoPlay play = (VideoPlay) start(new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class));
		assertTrue(waitFor(() -> player(play) != null && player(play).isPlaying(), 10000));
		String copy = ReflectionHelpers.getField(play, "videoPath");
		// With no extra, videoPath names a non-empty file. After the completion callback, the
		// first player is in END and a new one plays, which is how the loop shows.
		assertTrue(new File(copy).length() > 0);
		MediaPlayer first = player(play);
		shadowOf(first).invokeCompletionListener();
		assertTrue(waitFor(() -> player(play).isPlaying(), 10000));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		// The video_path_tmp extra becomes videoPath. Only that path and playing are checked; the
		// test never writes the .tmp file.
		Intent given = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class).putExtra("video_path_tmp", copy + ".tmp");
		VideoPlay second = (VideoPlay) start(given);
		assertTrue(waitFor(() -> player(second) != null && player(second).isPlaying(), 10000));
		assertEquals(copy + ".tmp", ReflectionHelpers.getField(second, "videoPath"));
	}

	@Test
	public void assetGalleryPagesThroughTheJpegs() throws Exception {
		GalleryFromFile gallery = (GalleryFromFile) start(new Intent(RuntimeEnvironment.getApplication(), GalleryFromFile.class));
		// The gallery puts intro_1.jpg in the files directory. Its toast reports item 0, and item
		// 1 after the viewer is tapped.
		assertTrue(new File(gallery.getFilesDir(), "intro_1.jpg").exists());
		assertEquals("Current item is 0", ShadowToast.getTextOfLatestToast());
		View pager = gallery.findViewById(R.id.viewer);
		tap(pager);
		assertEquals("Current item is 1", ShadowToast.getTextOfLatestToast());
	}
}
