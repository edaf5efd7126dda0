/*
 * Tests the one-to-one video call that a partner's web page starts through
 * WebAppInterface.goDirectVideo. open reaches the hub once per test, answers its dialog, waits for
 * the room server to list the user online, then calls the bridge and returns the DirectVideo page.
 * call sets coins on the server record and taps the invite to reach the ringing MakeVdoCall
 * screen. Each Peer is another user: the tests read the numbered messages a peer gets and send
 * numbered replies. Those replies drive the ringing screen to the room, a refusal, a cancel or the
 * busy reason.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.web.WebAppInterface;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnelor.VdoRealActvty;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DirectVideoTest extends AppTestBase {

	/**
	 * Kept between open calls, so a second open in the same test reuses the hub instead of
	 * launching again.
	 */
	AzIndex hub;

	/** The partner page's call into the app, through the bridge as WebViewManager installs it, from the hub. */
	DirectVideo open(String partnerEsid, String nick) throws Exception {
		if (hub == null) {
			hub = launchToHub();
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_friends_option));
			assertTrue(waitFor(() -> RoomServer.online.containsKey(AppUtil.getMyEsid(hub)), 5000));
		}
		// The date argument matches the one inviteWithoutCoinsShowsTheCoinPrompt parses to place
		// its screenshot file, which that test then expects to see on the page.
		new WebAppInterface(hub, new WebView(hub)).goDirectVideo("head/7.jpg", partnerEsid, nick, "Lyon", "2024/05/01", "1");
		assertTrue(waitFor(() -> top() instanceof DirectVideo, 5000));
		return (DirectVideo) top();
	}

	/** Runs the looper with the clock moving, for the screens' delayed steps. */
	boolean waitMoving(BooleanSupplier condition, long millis) throws InterruptedException {
		return waitFor(() -> {
			// Each poll moves the main looper's clock ahead 200 ms with idleFor, so steps posted
			// with a delay run without waiting out that delay in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return condition.getAsBoolean();
		}, millis);
	}

	/** The app's user with the coins recorded, inviting the peer from the direct-video page. */
	MakeVdoCall call(Peer peer, int coins) throws Exception {
		DirectVideo page = open(peer.user.esid, peer.user.nick);
		// Coins are set after open and before the tap, on the server record that the invite
		// charges.
		StubServer.users.get(AppUtil.getMyEsid(page)).coins = coins;
		tap(page.findViewById(R.id.large_loading));
		assertTrue(waitFor(() -> top() instanceof MakeVdoCall, 5000));
		return (MakeVdoCall) top();
	}

	@Test
	public void titleBarSharesAndGoesBack() throws Exception {
		DirectVideo page = open(StubServer.newUser().esid, "阿兰");
		tap(page.findViewById(R.id.sound_state_btn));
		// On this page sound_state_btn shares: the activity started next is a chooser intent,
		// recorded in otherApps.
		assertTrue(waitFor(() -> !otherApps.isEmpty(), 5000));
		assertEquals(Intent.ACTION_CHOOSER, otherApps.get(0).getAction());
		tap(page.findViewById(R.id.match_hangup_btn));
		assertTrue(waitFor(page::isFinishing, 5000));
	}

	@Test
	public void inviteWithoutCoinsShowsTheCoinPrompt() throws Exception {
		StubServer.User partner = StubServer.newUser();
		// The file is the partner's esid plus ".jpg" in the screenshot directory for the date that
		// open passes. An 8x8 JPEG is enough for the page to show a BitmapDrawable.
		File shot = new File(AppUtil.getScreenshotDir(RuntimeEnvironment.getApplication(), PubConst.dateSlashFormat.parse("2024/05/01")) + partner.esid + ".jpg");
		shot.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		DirectVideo page = open(partner.esid, "Mia");
		assertEquals("Mia", ((TextView) page.findViewById(R.id.BarCenterTxt)).getText().toString());
		assertTrue(((ImageView) page.findViewById(R.id.DirectVideo)).getDrawable() instanceof BitmapDrawable);

		View invite = page.findViewById(R.id.large_loading);
		tap(invite);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog, 5000));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(page.getString(R.string.pay_coin_for_direct_video_coin_not_enough_msg),
				((TextView) prompt.findViewById(R.id.txt)).getText().toString());
		// The coins stay at 0, because the prompt comes without any charge, and the page stays on
		// top.
		assertEquals(0, StubServer.users.get(AppUtil.getMyEsid(page)).coins);
		assertTrue(top() instanceof DirectVideo);
	}

	@Test
	public void paidCallRingsAndOnAnswerGoesToTheRoom() throws Exception {
		try (Peer peer = new Peer("Noa")) {
			MakeVdoCall ringing = call(peer, 150);
			assertEquals("Noa", ((TextView) ringing.findViewById(R.id.make_vdo_call_info_id)).getText().toString());
			String me = AppUtil.getMyEsid(ringing);
			// The invite charges DIRECT_VDO_PRICE once, so 150 coins leave 150 - DIRECT_VDO_PRICE.
			assertEquals(150 - StubServer.DIRECT_VDO_PRICE, StubServer.users.get(me).coins);
			assertTrue(waitFor(() -> peer.got("2014") != null, 5000));
			// The peer's 2014 message names the caller as duifangEsid and carries the
			// rtcRoomChannel that the replies below are sent on.
			assertEquals(me, peer.body("2014").get("duifangEsid"));

			// The 2015 reply on that channel is what moves the ringing screen on to VdoRealActvty.
			peer.send("2015", Map.of("duifangEsid", me, "waitSecondExit", 100, "state", 3), (String) peer.got("2014").get("rtcRoomChannel"));
			assertTrue(waitFor(() -> top() instanceof VdoRealActvty, 8000));
			assertTrue(ringing.isFinishing());
			// The room's start parameters arrive as JSON in apprtc_init_param; Gson reads every
			// JSON number into a Map as a Double, which is why initiator is compared with 1.0.
			Map<?, ?> mine = new Gson().fromJson(top().getIntent().getStringExtra("apprtc_init_param"), Map.class);
			assertTrue(waitFor(() -> peer.got("2007") != null, 5000));
			// The channel must agree three ways: the peer's 2007 message, the room parameters and
			// the channel from 2014.
			assertEquals(peer.body("2007").get("channel"), mine.get("channel"));
			assertEquals(peer.got("2014").get("rtcRoomChannel"), mine.get("channel"));
			assertEquals(1.0, mine.get("initiator"));
			assertEquals("from_direct_vdo", top().getIntent().getStringExtra("src_flag"));
		}
	}

	@Test
	public void refusedCallShowsTheReasonThenClosesAndTheInviteShowsAgain() throws Exception {
		try (Peer peer = new Peer("Ada")) {
			MakeVdoCall ringing = call(peer, 100);
			// The page under the ringing screen is the second-to-last started activity.
			DirectVideo page = (DirectVideo) stack.get(stack.size() - 2);
			// The invite view stays hidden while the call rings, and the last check waits for it
			// to show again.
			assertEquals(View.GONE, page.findViewById(R.id.large_loading).getVisibility());
			assertTrue(waitFor(() -> peer.got("2014") != null, 5000));
			peer.send("2017", Map.of("duifangEsid", AppUtil.getMyEsid(ringing), "state", 3), (String) peer.got("2014").get("rtcRoomChannel"));

			// waitMoving is used because the ringing screen closes on a delayed step.
			assertTrue(waitMoving(ringing::isFinishing, 10000));
			assertEquals("对方拒绝了您的视频请求!", ShadowToast.getTextOfLatestToast());
			assertTrue(waitFor(() -> page.findViewById(R.id.large_loading).getVisibility() == View.VISIBLE, 3000));
		}
	}

	@Test
	public void hangUpAndBackCancelTheCallAtTheCallee() throws Exception {
		try (Peer peer = new Peer("Eli")) {
			MakeVdoCall ringing = call(peer, 200);
			assertTrue(waitFor(() -> peer.got("2014") != null, 5000));
			// Here speak_loud_img_view_id hangs up; finishing is checked straight after the tap,
			// with no wait.
			tap(ringing.findViewById(R.id.speak_loud_img_view_id));
			assertTrue(ringing.isFinishing());
			assertTrue(waitFor(() -> peer.got("2018") != null, 5000));
			// The 2018 cancel names the same channel as the 2014 that started the call.
			assertEquals(peer.got("2014").get("rtcRoomChannel"), peer.got("2018").get("rtcRoomChannel"));

			// Clearing the pushes makes the got("2014") and got("2018") below match only the
			// second call's messages.
			peer.pushes.clear();
			assertTrue(waitFor(() -> top() instanceof DirectVideo, 5000));
			tap(top().findViewById(R.id.large_loading));
			assertTrue(waitFor(() -> top() instanceof MakeVdoCall && top() != ringing, 5000));
			assertTrue(waitFor(() -> peer.got("2014") != null, 5000));
			// Back on the ringing screen cancels the call just as the hang-up did.
			pressBack();
			assertTrue(top() instanceof DirectVideo);
			assertTrue(waitFor(() -> peer.got("2018") != null, 5000));
		}
	}

	@Test
	public void offlineOrBusyCalleeGetsTheBusyReason() throws Exception {
		// This user exists on the server but has no Peer, so it is never online and the call gets
		// the busy reason.
		StubServer.User offline = StubServer.newUser();
		offline.nick = "Zed";
		DirectVideo page = open(offline.esid, "Zed");
		StubServer.users.get(AppUtil.getMyEsid(page)).coins = 200;
		tap(page.findViewById(R.id.large_loading));
		assertTrue(waitFor(() -> top() instanceof MakeVdoCall, 5000));
		MakeVdoCall first = (MakeVdoCall) top();
		assertTrue(waitMoving(first::isFinishing, 10000));
		assertEquals("对方正在和他人视频或不在线!", ShadowToast.getTextOfLatestToast());

		try (Peer busy = new Peer("Kim"); Peer other = new Peer("Lou")) {
			// Lou calls Kim first, so Kim is busy when the app calls; Kim's first 2014 comes from
			// Lou's call.
			other.send("2012", Map.of("duifangEsid", busy.user.esid, "state", 0), null);
			assertTrue(waitFor(() -> busy.got("2014") != null, 5000));
			ShadowToast.reset();
			MakeVdoCall second = call(busy, 100);
			assertTrue(waitMoving(second::isFinishing, 10000));
			assertEquals("对方正在和他人视频或不在线!", ShadowToast.getTextOfLatestToast());
			// Skipping the first 2014 and finding none shows that Kim got no second one, so the
			// app's call never reached a callee that was busy.
			assertNull(busy.pushes.stream().filter(p -> "2014".equals(p.get("function"))).skip(1).findFirst().orElse(null));
			assertFalse(top() instanceof MakeVdoCall);
		}
	}
}
