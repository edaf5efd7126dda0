package com.velnonor.world;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.zara.AzIndex;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.netty.NettyClient;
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

	/** Closes the socket connection that a test opened, so the next test connects afresh. */
	@After
	public void closeConnection() throws Exception {
		NettyClient.enqueue("bye");
		waitFor(() -> AppUtil.isEmpty(PubConst.sessionCache.get("netty_has_init")), 3000);
		NettyClient.outgoingQueue.clear();
		PubConst.sessionCache.clear();
	}

	/** From the launcher to the hub, as a new install goes. */
	public AzIndex launchToHub() throws InterruptedException {
		launch();
		assertTrue(waitFor(() -> top() instanceof AzIndex, 20000));
		return (AzIndex) top();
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

	/** A finger's tap: the view's click listener, else a touch down and up on it. */
	public static void tap(View view) {
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		}
	}

	/** The back key, to the dialog in front if one shows, else to the top activity. */
	public void pressBack() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean toDialog = dialog != null && dialog.isShowing();
		Activity activity = top();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (toDialog) {
				dialog.dispatchKeyEvent(key);
			} else {
				activity.dispatchKeyEvent(key);
			}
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
