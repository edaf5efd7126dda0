/*
 * Runs one step of a stats polling loop on glView. Once disposedFlag[0] is true it returns without
 * rescheduling, which ends the loop. Otherwise it either reposts itself or asks the connection for
 * stats, passing itself as the next step so StatsCallback can continue.
 */
package org.ralnelor;

import org.webrtc.PeerConnection;

final class StatsPollTask implements Runnable {
    final OldVdoFakeActvty_bak activity;
    private final PeerConnection connection;

    StatsPollTask(OldVdoFakeActvty_bak a, PeerConnection pc) {
        this.activity = a;
        this.connection = pc;
    }

    @Override
    public final void run() {
        synchronized (this.activity.disposedFlag[0]) {
            if (this.activity.disposedFlag[0]) {
                return;
            }
            // while the stats view is hidden, only re-check once a second
            if (this.activity.statsView.getVisibility() == 4) {
                this.activity.glView.postDelayed(this, 1000);
            } else {
                this.connection.getStats(new StatsCallback(this, this), null);
            }
        }
    }
}
