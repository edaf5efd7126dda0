package com.velnonor.world;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server replacement and the app's launcher, and plays the system's part: it runs the main looper and
 * starts the activities and services that the app asks for.
 */
public abstract class AppTestBase {

	/** The activities started so far, the newest last. */
	protected final List<Activity> stack = new ArrayList<Activity>();
	/** The services running, by class. */
	protected final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();

	/** In the test's sandbox, after Robolectric has set up its security providers. */
	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper and starts what the app asked for until the condition holds. */
	public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			startRequested();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The launcher, as the system starts it. */
	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Builds the activity that the intent names, as the system would start it. */
	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			stack.add(activity);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity on top, once finished ones are gone. */
	public Activity top() {
		stack.removeIf(Activity::isFinishing);
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	@SuppressWarnings("unchecked")
	private void startRequested() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
				if (!services.containsKey(type)) {
					services.put(type, Robolectric.buildService(type, next).create().get());
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null) {
				start(next);
			} else {
				System.out.println("(intent for another app: " + next + ")");
			}
		}
	}
}
