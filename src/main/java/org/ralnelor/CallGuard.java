/*
 * Holds the activity, signaling listener and room id for one call session, plus a closed flag that
 * markClosed sets and nothing here clears.
 */
package org.ralnelor;

import android.app.Activity;

final class CallGuard {
    // flags[0] is set once the session has been released
    private final boolean[] flags;
    private final Activity activity;
    private final SignalingListener listener;
    private final String roomId;

    public CallGuard(Activity activity, SignalingListener listener, String roomId) {
        this.flags = new boolean[1];
        this.activity = activity;
        this.listener = listener;
        this.roomId = roomId;
    }

    public final void markClosed() {
        this.flags[0] = true;
    }
}
