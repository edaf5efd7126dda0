package org.ralnelor;

/**
 * Posted task that runs choiseEndVideo and then processMatchLibrary, in that order.
 */
final class RefreshTask implements Runnable {
    final VdoFakeActvty activity;

    RefreshTask(final VdoFakeActvty act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.choiseEndVideo();
        activity.processMatchLibrary();
    }
}
