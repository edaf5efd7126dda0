/*
 * Receives a stats snapshot from getStats and queues StatsReportTask to show it on the UI thread.
 * It logs each report at debug level and then reposts the poll task on glView one second later,
 * which keeps the polling loop going.
 */
package org.ralnelor;

import android.util.Log;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

final class StatsCallback implements StatsObserver {
    final StatsPollTask poller;
    private final Runnable next;

    StatsCallback(StatsPollTask statsPollTask, Runnable n) {
        this.poller = statsPollTask;
        this.next = n;
    }

    @Override
    public final void onComplete(StatsReport[] reports) {
        this.poller.activity.runOnUiThread(new StatsReportTask(this, reports));
        int length = reports.length;
        for (int i = 0; i < length; i++) {
            Log.d("VdoFakeActvty_bak", "Stats: " + reports[i].toString());
        }
        this.poller.activity.glView.postDelayed(this.next, 1000);
    }
}
