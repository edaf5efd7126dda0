package com.velnonor.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velnonor.world.service.SysAppService;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

	@Test
	public void newInstallGetsEsidAndGoesOnToTheHub() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		assertTrue(waitFor(() -> top() instanceof AzIndex, 20000));
		assertTrue(services.containsKey(SysAppService.class));

		SharedPreferences prefs = splash.getSharedPreferences("dysdata", 0);
		String esid = prefs.getString("install_esid", "");
		StubServer.User user = StubServer.users.get(esid);
		assertEquals(String.valueOf(user.id), prefs.getString("install_userid", ""));
		assertEquals(esid, AppUtil.getMyEsid(splash));
		assertTrue(prefs.getBoolean("has_report_install_log", false));
		assertEquals(1, user.installLogs.size());
		assertTrue(user.location != null);
	}
}
