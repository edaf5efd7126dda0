/*
 * Receives a stats snapshot from getStats and queues MainStatsReportTask to show it on the UI
 * thread. It logs each report at debug level and then reposts the poll task on glView one second
 * later, which keeps the polling loop going.
 */
package org.ralnelor;

import android.util.Log;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

final class MainStatsCallback implements StatsObserver {
    final MainStatsPollTask poller;
    private final Runnable next;

    MainStatsCallback(MainStatsPollTask mainStatsPollTask, Runnable n) {
        this.poller = mainStatsPollTask;
        this.next = n;
    }

    @Override
    public final void onComplete(StatsReport[] reports) {
        this.poller.activity.runOnUiThread(new MainStatsReportTask(this, reports));
        int length = reports.length;
        for (int i = 0; i < length; i++) {
            Log.d("VdoMainActvty", "Stats: " + reports[i].toString());
        }
        this.poller.activity.glView.postDelayed(this.next, 1000);
    }
}
