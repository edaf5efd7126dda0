/*
 * Carries a stats snapshot from StatsCallback onto the UI thread and hands it, with the activity,
 * to OldVdoFakeActvty_bak.access$4500.
 */
package org.ralnelor;

import org.webrtc.StatsReport;

final class StatsReportTask implements Runnable {
    final StatsCallback observer;
    private final StatsReport[] reports;

    StatsReportTask(StatsCallback statsCallback, StatsReport[] r) {
        this.observer = statsCallback;
        this.reports = r;
    }

    @Override
    public final void run() {
        OldVdoFakeActvty_bak.access$4500(this.observer.poller.activity, this.reports);
    }
}
