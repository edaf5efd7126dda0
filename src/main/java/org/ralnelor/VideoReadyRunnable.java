package org.ralnelor;

/**
 * Delayed step that calls markCanReport once the remote video is showing.
 */
final class VideoReadyRunnable implements Runnable {
    final AddStreamRunnable2 streamTask;

    VideoReadyRunnable(AddStreamRunnable2 addStreamRunnable) {
        this.streamTask = addStreamRunnable;
    }

    @Override
    public final void run() {
        this.streamTask.observer.activity.markCanReport();
    }
}
