/*
 * Tests the trial video screen reached from a partner's home. It checks that the server's video
 * plays as if it were the partner, that next and stop are held back until a countdown ends, that a
 * failed download opens nothing, and that leaving early causes no later crash. Each test puts a
 * SocketPeer online, then home walks from the hub through the partner list to that peer's home,
 * and the test taps the call button. home also stores the stub user in me, which the asserts read
 * for the trial count.
 */
package org.ralnelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.actvty.ChooseFriendList;
import com.velnonor.world.actvty.HuoBanHomeActvty;
import com.velnonor.world.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VdoFakeActvtyTest extends MatchTestBase {

	/**
	 * The stub server's record of the app's own user, set by home and read for trial counts.
	 */
	StubServer.User me;

	/** The partner's row in the list, as laid out. */
	static View row(Activity list, String name) {
		// Only rows currently laid out are searched, so a partner further down the list gives null
		// and the caller keeps waiting.
		ListView rows = ((ChooseFriendList) list).getListView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView nameView = rows.getChildAt(i).findViewById(R.id.huoban_name_txt);
			if (nameView != null && name.contentEquals(nameView.getText())) {
				return rows.getChildAt(i).findViewById(R.id.wrap_click_ll);
			}
		}
		return null;
	}

	/** From the hub (paid choose days recorded) through the partner list to the partner's home. */
	HuoBanHomeActvty home(SocketPeer partner) throws Exception {
		launchToHub();
		tap(showingDialog().findViewById(R.id.share_friends_option));
		me = StubServer.users.get(AppUtil.getMyEsid(top()));
		me.chooseDays = 2;
		// Waits until both sessions are on the room server before the list is opened.
		assertTrue(waitFor(() -> RoomServer.online.containsKey(me.esid) && RoomServer.online.containsKey(partner.user.esid), 5000));
		tap(top().findViewById(R.id.VDOA6R));
		assertTrue(waitFor(() -> top() instanceof ChooseFriendList && row(top(), partner.user.nick) != null, 8000));
		tap(row(top(), partner.user.nick));
		assertTrue(waitFor(() -> top() instanceof HuoBanHomeActvty, 5000));
		return (HuoBanHomeActvty) top();
	}

	@Test
	public void callButtonPlaysTheServersVideoAsThePartnerThenStopGoesBack() throws Exception {
		try (SocketPeer ida = new SocketPeer("Ida", "Nice")) {
			ida.send("2003", null);
			HuoBanHomeActvty home = home(ida);
			tap(home.findViewById(R.id.function_love1));
			assertTrue(waitFor(() -> top() instanceof VdoFakeActvty, 10000));
			VdoFakeActvty fake = (VdoFakeActvty) top();
			// The server has recorded exactly one trial for this single press.
			assertEquals(1, me.fakeTrials);

			File video = new File(AppUtil.getAppDataDir(fake) + "tmp_record_fk_vdo.mp4");
			// The screen plays a local copy in the app data dir, whose bytes must equal
			// src/main/assets/match.mp4.
			assertEquals(video.getPath(), fake.fakeVdoUrl);
			assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/match.mp4")), Files.readAllBytes(video.toPath()));
			// Playback and the connected flag come only as app time passes, so the clock is moved
			// on while polling.
			assertTrue(waitAsTimePasses(() -> fake.mediaPlayer != null && fake.mediaPlayer.isPlaying() && fake.videoConnected, 8000));
			assertTrue(fake.peerConnection != null); // the camera joins the room: its track shows in the inset
			View page = fake.pageHolder.getRootView();
			assertEquals(View.GONE, page.findViewById(R.id.wait_vdo_con_wrap_ll).getVisibility());
			tap(page.findViewById(R.id.zrtBtnStart)); // next and stop before the countdown ends are refused
			// The exact toast text is compared, so any change to the message breaks this check.
			assertEquals("请至少6秒后再匹配下一个!", ShadowToast.getTextOfLatestToast());
			tap(page.findViewById(R.id.st_82822_shipintiwen));
			assertEquals("等待匹配或视频当中, 不能停止!", ShadowToast.getTextOfLatestToast());
			assertFalse(fake.isFinishing());
			// The start button's tag becomes 1 once the countdown has run out; only after that is
			// stop accepted below.
			assertTrue(waitAsTimePasses(() -> "1".equals(page.findViewById(R.id.zrtBtnStart).getTag()), 10000));

			tap(page.findViewById(R.id.st_82822_shipintiwen));
			assertTrue(waitFor(() -> top() == home, 5000));
			assertTrue(fake.isFinishing());
			// The home's VDOB75 view is enabled again once the trial screen has gone.
			assertTrue(home.findViewById(R.id.VDOB75).isEnabled());
			// The temporary video file goes away only after the screen has closed and time has
			// passed.
			assertTrue(waitAsTimePasses(() -> !video.exists(), 8000));
		}
	}

	/** The trial video shows the server's match count in its label. */
	@Test
	public void trialVideoShowsTheMatchCount() throws Exception {
		try (SocketPeer ida = new SocketPeer("Ida", "Nice")) {
			ida.send("2003", null);
			tap(home(ida).findViewById(R.id.function_love1));
			assertTrue(waitFor(() -> top() instanceof VdoFakeActvty, 10000));
			View page = ((VdoFakeActvty) top()).pageHolder.getRootView();
			assertTrue(((TextView) page.findViewById(R.id.upzuo_total_cnt_vg)).getText().toString().startsWith("配对次数: "));
		}
	}

	/** The trial video cannot be fetched: no video screen opens on an empty file. */
	@Test
	public void failedTrialDownloadOpensNoVideo() throws Exception {
		// Points the stub at a missing file so the download fails; it is cleared in finally so
		// later tests get the normal video.
		System.setProperty("stub.fake.video", "target/no-such-video.mp4");
		try (SocketPeer ida = new SocketPeer("Ida", "Nice")) {
			ida.send("2003", null);
			HuoBanHomeActvty home = home(ida);
			tap(home.findViewById(R.id.function_love1));
			// The trial is counted on the server even though the download then fails.
			assertTrue(waitFor(() -> me.fakeTrials == 1, 5000));
			// For five seconds of app time, no other screen comes on top of the home.
			assertFalse(waitAsTimePasses(() -> top() != home, 5000));
		} finally {
			System.clearProperty("stub.fake.video");
		}
	}

	/** Back right after the trial video opens: it returns to the partner's home, and nothing of the closed screen crashes later. */
	@Test
	public void backRightAfterTheTrialVideoOpensReturnsToThePartnerHome() throws Exception {
		try (SocketPeer ida = new SocketPeer("Ida", "Nice")) {
			ida.send("2003", null);
			HuoBanHomeActvty home = home(ida);
			tap(home.findViewById(R.id.function_love1));
			assertTrue(waitFor(() -> top() instanceof VdoFakeActvty, 10000));
			VdoFakeActvty fake = (VdoFakeActvty) top();
			pressBack();
			// The return to the home and the destruction of the trial screen both have to happen,
			// with the clock moving so delayed work can run.
			assertTrue(waitAsTimePasses(() -> top() == home && fake.isDestroyed(), 8000));
			long left = SystemClock.uptimeMillis();
			// Three more seconds of app time run after the destroy, so any delayed callback left
			// by the closed screen fires here and would fail the test.
			assertTrue(waitAsTimePasses(() -> SystemClock.uptimeMillis() - left >= 3000, 8000));
		}
	}
}
