/*
 * Carries a stats snapshot from MainStatsCallback onto the UI thread and hands it, with the
 * activity, to OldVdoMainActvty.access$4500.
 */
package org.ralnelor;

import org.webrtc.StatsReport;

final class MainStatsReportTask implements Runnable {
    final MainStatsCallback observer;
    private final StatsReport[] reports;

    MainStatsReportTask(MainStatsCallback mainStatsCallback, StatsReport[] r) {
        this.observer = mainStatsCallback;
        this.reports = r;
    }

    @Override
    public final void run() {
        OldVdoMainActvty.access$4500(this.observer.poller.activity, this.reports);
    }
}
