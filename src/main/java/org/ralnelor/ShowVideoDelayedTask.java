/*
 * StartVideoTask posts this with a 456 ms delay; when it runs, it calls markVideoConnected on that
 * task's activity.
 */
package org.ralnelor;

final class ShowVideoDelayedTask implements Runnable {
    final StartVideoTask task;

    ShowVideoDelayedTask(final StartVideoTask startTask) {
        this.task = startTask;
    }

    @Override
    public final void run() {
        task.activity.markVideoConnected();
    }
}
