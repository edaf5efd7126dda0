/*
 * Tests a partner's home page, reached the way a user gets there. The path runs through the hub,
 * with its dialog answered and five paid choose days recorded, and waits until both users are
 * online. It then opens the list through VDOA6R and taps the partner's row, found with
 * ChooseFriendListTest.row. home returns once the page's userInfo has loaded. One test checks the
 * profile fields and the picture strip that opens the gallery. The other checks the call buttons
 * under the trial, paid and unpaid states by changing fakeTrials and chooseDays on the server
 * record held in me.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ListActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.dialog.PaymentDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubserver.FakeVideos;
import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HuoBanHomeActvtyTest extends AppTestBase {

	StubServer.User me;

	/** From the hub through the partner list (paid days recorded) to the partner's home, loaded. */
	HuoBanHomeActvty home(Peer partner) throws Exception {
		launchToHub();
		tap(showingDialog().findViewById(R.id.share_friends_option));
		me = StubServer.users.get(AppUtil.getMyEsid(top()));
		me.chooseDays = 5;
		assertTrue(waitFor(() -> RoomServer.online.containsKey(me.esid) && RoomServer.online.containsKey(partner.user.esid), 5000));
		tap(top().findViewById(R.id.VDOA6R));
		assertTrue(waitFor(() -> top() instanceof ListActivity, 8000));
		ChooseFriendList list = (ChooseFriendList) top();
		// The row lookup sees only laid-out rows, and the partner has a row only once online, so
		// the wait covers both.
		assertTrue(waitFor(() -> ChooseFriendListTest.row(list, partner.user.nick) != null, 8000));
		tap(ChooseFriendListTest.row(list, partner.user.nick));
		assertTrue(waitFor(() -> top() instanceof HuoBanHomeActvty, 5000));
		HuoBanHomeActvty home = (HuoBanHomeActvty) top();
		assertTrue(waitFor(() -> home.userInfo != null, 8000));
		return home;
	}

	static String text(HuoBanHomeActvty home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTheProfileAndPicturesAndAPictureOpensTheGallery() throws Exception {
		try (Peer eva = new Peer("Eva")) {
			// The profile is set on the peer's server record before home, so the page's first load
			// shows it.
			eva.user.birthday = new SimpleDateFormat("yyyy-MM-dd").parse("1995-04-02");
			eva.user.heads.put("head/eva_1.jpg", new byte[] { 1 });
			eva.user.heads.put("head/eva_2.jpg", new byte[] { 2 });
			HuoBanHomeActvty home = home(eva);
			assertEquals("Eva", text(home, R.id.human_info_title_tx));
			assertEquals("Eva  的主页", text(home, R.id.human_info_nick_name));
			assertTrue(text(home, R.id.information_nd_value).startsWith("1995/04/02"));
			// The field holds the date and then the age, computed by AppUtil.getYearsSince from
			// the same birthday, so the check holds on whatever day it runs.
			assertTrue(text(home, R.id.information_nd_value).endsWith(AppUtil.getYearsSince(eva.user.birthday) + "岁"));
			assertEquals("保密", text(home, R.id.information_sg_value));
			assertEquals("暂无签名", text(home, R.id.information_qm_value));
			LinearLayout strip = (LinearLayout) home.findViewById(R.id.huoban_slider_container);
			// The strip has one child per head picture on the server record, two here.
			assertEquals(2, strip.getChildCount());

			tap(strip);
			assertTrue(waitFor(() -> top() instanceof GalleryFromUrl, 5000));
			List<String> urls = top().getIntent().getStringArrayListExtra("img_list");
			// Each URL is PubConst.imgUrl plus a stored head path, in the order the heads were
			// put.
			assertEquals(List.of(PubConst.imgUrl + "head/eva_1.jpg", PubConst.imgUrl + "head/eva_2.jpg"), urls);
			assertEquals(new ArrayList<String>(urls), home.headIconUrls);
		}
	}

	@Test
	public void afterTheTrialACallRingsWhilePaidAndThePaymentPromptShowsWhenNot() throws Exception {
		try (Peer gus = new Peer("Gus")) {
			HuoBanHomeActvty home = home(gus);
			// Set after the page has loaded, so the trial count matters only for the taps below.
			me.fakeTrials = FakeVideos.FREE_TRIALS;

			// function_love3 sends a request that is reported by toast, and the home page stays on
			// top.
			tap(home.findViewById(R.id.function_love3));
			assertTrue(waitFor(() -> "请求已经发送, 等待对方回复!".equals(ShadowToast.getTextOfLatestToast()), 8000));
			assertTrue(top() == home);

			tap(home.findViewById(R.id.function_love1));
			assertTrue(waitFor(() -> top() instanceof MakeVdoCall, 8000));
			// The ringing screen receives the partner's numeric id and nick as extras.
			assertEquals(String.valueOf(gus.user.id), top().getIntent().getStringExtra("huoban_uid"));
			assertEquals("Gus", top().getIntent().getStringExtra("huoban_nick_name"));
			assertTrue(waitFor(() -> gus.got("2014") != null, 5000));
			pressBack();
			assertTrue(waitFor(() -> top() == home, 5000));

			// With no paid days left, the same tap shows the payment prompt instead of ringing.
			me.chooseDays = 0;
			tap(home.findViewById(R.id.function_love1));
			assertTrue(waitFor(() -> showingDialog() instanceof PaymentDialog, 8000));
			Dialog prompt = showingDialog();
			assertEquals("免费体验已用完, 开通挑选伙伴服务后才能和TA视频!", ((TextView) prompt.findViewById(R.id.editTitle)).getText().toString());
			// Only unfinished ringing screens count, because the one from the paid call is still
			// among the started activities, finished.
			assertFalse(stack.stream().anyMatch(a -> a instanceof MakeVdoCall && !a.isFinishing()));
		}
	}
}
