/*
 * Follows a new install from the launcher: with location permission, a GPS fix and a geocoded
 * address set, the splash screen must reach the hub and start SysAppService, and the stub server
 * must hold the new user with one install log and that location.
 */
package com.velnonor.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.velnonor.world.service.SysAppService;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

	@Test
	public void newInstallGetsEsidAndGoesOnToTheHub() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "上海市黄浦区南京东路1号");
		address.setLocality("上海");
		address.setThoroughfare("南京东路");
		// Every geocoder lookup now returns this address; AppTestBase's set-up resets it to null
		// before each test.
		DeviceGeocoder.address = address;

		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		// waitFor runs the main looper and starts the activities and services the app requested,
		// so the hub appears through it.
		assertTrue(waitFor(() -> top() instanceof AzIndex, 20000));
		assertTrue(services.containsKey(SysAppService.class));

		SharedPreferences prefs = splash.getSharedPreferences("dysdata", 0);
		String esid = prefs.getString("install_esid", "");
		// The install esid keys the stub server's user record, whose id must match the stored
		// install_userid.
		StubServer.User user = StubServer.users.get(esid);
		assertEquals(String.valueOf(user.id), prefs.getString("install_userid", ""));
		assertEquals(esid, AppUtil.getMyEsid(splash));
		assertTrue(prefs.getBoolean("has_report_install_log", false));
		assertEquals(1, user.installLogs.size());
		// The location string is the failure message, so a mismatch shows what the server stored.
		assertTrue(user.location, user.location.contains("\"city\":\"上海\"") && user.location.contains("南京东路1号"));
	}
}
