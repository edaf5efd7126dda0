/*
 * Runs the app from a script of actions and prints what each screen shows. run grants the
 * location, phone-state, camera and audio permissions and launches the app. It then splits the
 * start.actions system property at semicolons and hands each action to apply, settling after each
 * one. apply finds views by id name through find, which searches a showing dialog before the top
 * activity. settle polls for the given time, logs each new toast, then prints the visible text of
 * the top activity and any dialog through print. After the last action the top screen is drawn to
 * target/start.png.
 */
package com.velnonor.world;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Boots the launcher, applies the actions of the start command and prints each screen (run by {@link Start}). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun extends AppTestBase {

	/**
	 * Text of the last toast logged; settle prints a toast only when its text differs from this,
	 * so a toast repeated with the same text is printed once.
	 */
	private String lastToast;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		launch();
		// The launch gets 8000 ms, more than any default pause after an action, before the first
		// screen is printed.
		settle(8000);
		// An unset property gives a single empty action, which the blank check skips;
		// "click:ok;wait:2000;back" gives three actions.
		for (String action : System.getProperty("start.actions", "").split(";")) {
			if (action.isBlank()) {
				continue;
			}
			System.out.println(">> " + action);
			apply(action.trim());
			// The pause is read from the untrimmed action: "wait:2000" settles 2000 ms, "back"
			// 1000 ms and anything else 3000 ms. A wait action matches no branch in apply, so this
			// pause is its only effect.
			settle(action.startsWith("wait:") ? Long.parseLong(action.substring(5)) : action.equals("back") ? 1000 : 3000);
		}
		Activity top = top();
		if (top != null) {
			View root = top.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size, so the picture covers the whole
			// window, dialogs excepted.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative, so the file is written under target in the working directory
			// of the test run; PNG is lossless, so the quality of 100 has no effect.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/start.png");
		}
	}

	/**
	 * getIdentifier resolves the name at run time and gives 0 for an unknown name. The dialog is
	 * searched first, so its view wins over an activity view with the same id. When neither has
	 * the view, null is returned and the swipe, long and type actions then throw.
	 */
	private View find(String idName) {
		Activity top = top();
		int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
		Dialog dialog = showingDialog();
		View view = dialog != null ? dialog.findViewById(id) : null;
		return view != null ? view : top.findViewById(id);
	}

	private void apply(String action) throws Exception {
		// Everything after the first colon is the argument, so "type:note=a:b" keeps "note=a:b";
		// an action without a colon gets an empty argument.
		String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
		if (action.equals("back")) {
			pressBack();
		} else if (action.startsWith("click:")) {
			tap(find(arg));
		} else if (action.startsWith("open:")) {
			// The argument is a fully qualified activity class name, loaded with Class.forName.
			start(new Intent(RuntimeEnvironment.getApplication(), Class.forName(arg)));
		} else if (action.equals("pick")) {
			pickPicture(top());
		} else if (action.startsWith("swipe:")) {
			// One horizontal gesture across the view's middle row: down at x=1, a move at the
			// centre 100 ms later, and up at the right edge at 200 ms.
			View view = find(arg);
			long now = SystemClock.uptimeMillis();
			float y = view.getHeight() / 2f;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, view.getWidth() - 1, y, 0));
		} else if (action.startsWith("long:")) {
			find(arg).performLongClick();
		} else if (action.startsWith("type:")) {
			// The split is at the first '=' only, so "type:note=a=b" sets "a=b"; an argument
			// without '=' leaves one element, and reading idText[1] throws
			// ArrayIndexOutOfBoundsException.
			String[] idText = arg.split("=", 2);
			((EditText) find(idText[0])).setText(idText[1]);
		}
	}

	/** Lets the app's threads and looper run, following started activities, then prints the screen. */
	private void settle(long millis) throws InterruptedException {
		// The deadline uses the wall clock, so the loop lasts the real time asked for however long
		// each waitFor round takes.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// The condition is never true, so each round runs waitFor for its full 100 ms.
			waitFor(() -> false, 100);
			// Only the latest toast is read each round, so of two different toasts shown within
			// one round only the second is logged.
			String toast = ShadowToast.getTextOfLatestToast();
			if (toast != null && !toast.equals(lastToast)) {
				System.out.println("toast: " + toast);
				lastToast = toast;
			}
		}
		Activity top = top();
		System.out.println("== screen: " + (top == null ? "(none, app ended)" : top.getClass().getName()));
		if (top != null) {
			print(top.getWindow().getDecorView());
		}
		Dialog dialog = showingDialog();
		if (dialog != null) {
			System.out.println("== dialog: " + dialog.getClass().getName());
			print(dialog.getWindow().getDecorView());
		}
	}

	private void print(View view) {
		// A view that is not visible is skipped along with its whole subtree, because its children
		// are visited only below this check.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// A view without an id prints empty brackets; otherwise its resource entry name goes
			// between them.
			String idName = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println("  [" + idName + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
