package com.velnonor.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.zara.AzIndex;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();
	/** Intents for other apps (settings, browser, share), in the order asked. */
	protected final List<Intent> otherApps = new ArrayList<Intent>();
	/** The services running, by class. */
	protected final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();

	/** In the test's sandbox, after Robolectric has set up its security providers. */
	@Before
	public void startServer() throws Exception {
		StubServer.start();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// The device: a phone in touch mode, where no view holds focus until touched;
		// videos decode to 320x240 and last 2 s; a front camera.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 320);
			ReflectionHelpers.setField(shadow, "videoHeight", 240);
		});
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		DeviceGeocoder.address = null;
	}

	/**
	 * Closes the socket connection that a test opened, so the next test connects afresh; tasks still
	 * running end here, not in the next test's set-up.
	 */
	@After
	public void closeConnection() throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
		NettyClient.enqueue("bye");
		waitFor(() -> AppUtil.isEmpty(PubConst.sessionCache.get("netty_has_init")), 3000);
		NettyClient.outgoingQueue.clear();
		PubConst.sessionCache.clear();
	}

	/** From the launcher to the hub, as a new install goes. */
	public AzIndex launchToHub() throws InterruptedException {
		launch();
		assertTrue(waitFor(() -> top() instanceof AzIndex, 30000));
		return (AzIndex) top();
	}

	/** Runs the main looper and starts what the app asked for until the condition holds. */
	public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			stack.forEach(Activity::finish);
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			Activity activity = controller.get();
			controllers.put(activity, controller);
			stack.add(activity);
			createSurfaces(activity.getWindow().getDecorView());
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

	/** The dialog in front of the top activity, if one shows. */
	public Dialog showingDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (shown.get(i).isShowing() && owner == top()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** A finger pulling the view down from its top, as for pull-to-refresh. */
	public static void pullDown(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
		for (int y = 25; y <= 1205; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1300, MotionEvent.ACTION_UP, 100, 1205, 0));
	}

	/** The back key, to the dialog in front if one shows, else to the top activity. */
	public void pressBack() {
		Dialog dialog = showingDialog();
		boolean toDialog = dialog != null;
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

	/** The window system's part: each SurfaceView's surface is created once its activity shows. */
	private static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				if (callback == view) {
					continue; // a GLSurfaceView's own GL thread is the renderer stand-in's business
				}
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The device's gallery: every picked picture is the one JPEG file here. */
	public static class Gallery extends ContentProvider {
		static String picture;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { picture });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Picks the gallery's picture for the activity's pending pick request. */
	public static void pickPicture(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		Gallery.picture = file.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** The activity on top, once finished ones are gone. */
	public Activity top() {
		stack.removeIf(Activity::isFinishing);
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	@SuppressWarnings("unchecked")
	private void startRequested() {
		for (Activity finished : new ArrayList<Activity>(controllers.keySet())) {
			if (finished.isFinishing()) {
				controllers.remove(finished).pause().stop().destroy();
			}
		}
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
				otherApps.add(next);
			}
		}
	}
}
