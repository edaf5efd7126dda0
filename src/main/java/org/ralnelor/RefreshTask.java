package org.ralnelor;

/**
 * Posted task that runs markVideoConnected and then startPlayback, in that order.
 */
final class RefreshTask implements Runnable {
    final VdoFakeActvty activity;

    RefreshTask(final VdoFakeActvty act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.markVideoConnected();
        activity.startPlayback();
    }
}
