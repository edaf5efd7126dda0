package org.ralnelor;

import android.app.Activity;
import android.util.Log;

/**
 * Default handler for uncaught exceptions while a video screen runs: logs the exception and closes
 * that screen.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    final Activity activity;

    CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
        this.activity.finish();
    }
}
