/*
 * Covers leaving MyHomeActvty through extra_btn to WellcomeIntro. The intro loops its video and
 * can lead on to LoginActvty. Pressing back from the intro closes the app, and a fresh launch
 * comes back under a new esid that RoomServer lists as online.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import stubserver.RoomServer;

@RunWith(RobolectricTestRunner.class)
public class WellcomeIntroTest extends AppTestBase {

	/** From the hub to my home; the mask accepted. */
	MyHomeActvty toMyHome() throws Exception {
		// Unlike MyHomeActvtyTest, nothing is written to the server record, so the screen is only
		// waited for, not for its fields.
		AzIndex hub = launchToHub();
		tap(showingDialog().findViewById(R.id.share_friends_option));
		tap(hub.findViewById(R.id.VDOA6P));
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 10000));
		return (MyHomeActvty) top();
	}

	@Test
	public void logoutOpensTheIntroWhichLoopsTheVideo() throws Exception {
		MyHomeActvty home = toMyHome();
		tap(home.findViewById(R.id.extra_btn));
		assertTrue(waitFor(() -> top() instanceof WellcomeIntro, 10000));
		WellcomeIntro intro = (WellcomeIntro) top();
		assertTrue(waitFor(() -> intro.mediaPlayer != null && intro.mediaPlayer.isPlaying(), 10000));
		assertTrue(new File(intro.videoPath).length() > 0);

		MediaPlayer first = intro.mediaPlayer;
		// Completing the first player leaves it in END, and a new mediaPlayer has to start
		// playing.
		shadowOf(first).invokeCompletionListener();
		assertTrue(waitFor(() -> intro.mediaPlayer != null && intro.mediaPlayer.isPlaying(), 10000));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		tap(intro.findViewById(R.id.login_atonce_btn_img));
		assertTrue(waitFor(() -> top() instanceof LoginActvty, 10000));
	}

	@Test
	public void backFromTheIntroLeavesAndAStartConnectsUnderTheNewEsid() throws Exception {
		String oldEsid = AppUtil.getMyEsid(toMyHome());
		tap(top().findViewById(R.id.extra_btn));
		assertTrue(waitFor(() -> top() instanceof WellcomeIntro, 10000));
		pressBack();
		// top() returning null means no activity is left after back.
		assertTrue(waitFor(() -> top() == null, 5000));

		String esid = AppUtil.getMyEsid(launchToHub());
		// A relaunch after leaving gives a different esid, and RoomServer must list that new esid
		// as online.
		assertNotEquals(oldEsid, esid);
		assertTrue(waitFor(() -> RoomServer.online.containsKey(esid), 15000));
	}
}
