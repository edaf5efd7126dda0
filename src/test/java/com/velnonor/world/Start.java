package com.velnonor.world;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs {@link StartRun} (the app under Robolectric, against the server replacement) with
 * the actions given as arguments, separated by ';': click:ID, long:ID, swipe:ID (a rightward drag across that
 * view, from its left edge to its right), type:ID=TEXT, back, wait:MILLIS, pick (the gallery returns a picture
 * to the activity's pick request) and open:CLASS (starts that activity, as for screens that nothing in the app
 * starts).
 */
public class Start {

	public static void main(String[] args) {
		System.setProperty("start.actions", String.join(";", args));
		Result result = JUnitCore.runClasses(StartRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
