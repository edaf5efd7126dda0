/*
 * Checks that a reconnect broadcast makes the app's background connection go back online under the
 * identity stored on disk, not under the session it started with.
 */
package com.velnonor.world.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnonor.world.AppTestBase;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SysAppServiceTest extends AppTestBase {

	@Test
	public void reconnectsUnderTheNewEsid() throws Exception {
		AzIndex hub = launchToHub();
		String oldEsid = AppUtil.getMyEsid(hub);
		// The old session has to be online first, or its absence at the end would prove nothing.
		assertTrue(waitFor(() -> RoomServer.online.containsKey(oldEsid), 10000));

		StubServer.User other = StubServer.newUser();
		MyInfoVo info = new MyInfoVo(other.id, null, null, null, null, null, 1, other.esid, null, null, 0, 1);
		// Written before the broadcast so the other user's identity is already on disk when the
		// reconnect runs.
		MatchFileStore.saveText(new Gson().toJson(info), AppUtil.getAppDataDir(hub), "match_my_info.match");
		Intent reconnect = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		reconnect.putExtra("function_flag", "re_connect_netty_server");
		hub.sendBroadcast(reconnect);

		assertTrue(waitFor(() -> RoomServer.online.containsKey(other.esid) && !RoomServer.online.containsKey(oldEsid), 15000));
	}
}
