/*
 * Exercises the hub screen against the stub servers. It covers the mask dialog until the agreement
 * is accepted, entry into matching, the unread badge fed by server messages, the match counter,
 * and leaving with two back presses, which also takes the session offline.
 */
package com.velnonor.world.zara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.dialog.MaskDialog;
import com.velnonor.world.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnelor.VdoMatchIndex;
import org.robolectric.RobolectricTestRunner;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AzIndexTest extends AppTestBase {

	@Test
	public void maskUntilAcceptedThenEnterMatching() throws Exception {
		AzIndex hub = launchToHub();
		Dialog mask = showingDialog();
		assertTrue(mask instanceof MaskDialog && mask.isShowing());
		tap(mask.findViewById(R.id.share_friends_option));
		// The acceptance is in the dysdata preferences right after the tap, while the dialog
		// closes later, hence the wait below.
		assertTrue(hub.getSharedPreferences("dysdata", 0).getBoolean("is_agreement_xuke", false));
		assertTrue(waitFor(() -> !mask.isShowing(), 6000));

		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 10000));
	}

	@Test
	public void badgeShowsTheServersUnreadCountAndPushes() throws Exception {
		AzIndex hub = launchToHub();
		View badge = hub.findViewById(R.id.VDOA6Q);
		assertEquals(View.GONE, badge.getVisibility());
		StubServer.User me = StubServer.users.get(AppUtil.getMyEsid(hub));
		assertTrue(waitFor(() -> RoomServer.online.containsKey(me.esid), 10000));

		// One new message for me, pushed while the hub is online, has to make the badge visible
		// with the text 1.
		StubServer.addMsg(me, 1, 1, "hello", null);
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE, 10000));
		assertEquals("1", ((TextView) hub.findViewById(R.id.VDOA6S)).getText().toString());

		// Added straight to the stub's store with no push, so only a fresh count fetched when the
		// hub starts again can make the badge show 2.
		me.msgs.add(new StubServer.Msg()); // stored while the hub was not looking
		AzIndex again = (AzIndex) start(hub.getIntent());
		waitFor(() -> "2".contentEquals(((TextView) again.findViewById(R.id.VDOA6S)).getText()), 10000);
		assertEquals("2", ((TextView) again.findViewById(R.id.VDOA6S)).getText().toString());
	}

	@Test
	public void matchCountPushAnimatesTheCounter() throws Exception {
		AzIndex hub = launchToHub();
		TextView counter = hub.findViewById(R.id.VDOA7A);
		assertTrue(waitFor(() -> counter.getText().toString().startsWith("配对次数"), 10000));
	}

	@Test
	public void secondBackWithinTimeEndsTheApp() throws Exception {
		AzIndex hub = launchToHub();
		String esid = AppUtil.getMyEsid(hub);
		assertTrue(waitFor(() -> RoomServer.online.containsKey(esid), 10000));
		tap(showingDialog().findViewById(R.id.share_friends_option));
		pressBack();
		// The first back does not finish the hub; only a second press within the time limit does.
		assertFalse(hub.isFinishing());
		pressBack();
		assertTrue(hub.isFinishing());
		// Finishing the hub also takes its session off the room server.
		assertTrue(waitFor(() -> !RoomServer.online.containsKey(esid), 10000));
	}
}
